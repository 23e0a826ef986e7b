package cloud.zentetro.compat.moremenu.slidingrootnav;

/**
 * The side the menu opens from: the content moves right for LEFT and left for RIGHT.
 */
public enum SlideGravity {
    LEFT(1),
    RIGHT(-1);

    final int direction;

    SlideGravity(int direction) {
        this.direction = direction;
    }
}
