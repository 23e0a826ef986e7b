package callback;

/**
 * Receives the menu's drag progress, 0 (closed) to 1 (open).
 */
public interface DragListener {
    void onDrag(float progress);
}
