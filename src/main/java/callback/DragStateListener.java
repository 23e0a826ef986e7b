package callback;

/**
 * Told when a drag or settle starts and when the menu comes to rest.
 */
public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
