package cloud.zentetro.compat.moremenu.slidingrootnav;

/**
 * The menu as the builder hands it out.
 */
public interface SlidingRootNav {

    boolean isMenuClosed();

    boolean isMenuOpened();

    boolean isMenuLocked();

    void setMenuLocked(boolean locked);

    void openMenu();

    void openMenu(boolean animated);

    void closeMenu();

    void closeMenu(boolean animated);

    SlidingRootNavLayout getLayout();
}
