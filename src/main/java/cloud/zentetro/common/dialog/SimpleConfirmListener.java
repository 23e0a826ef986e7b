package cloud.zentetro.common.dialog;

/**
 * Confirm listener with empty members; subclasses override the buttons they handle.
 */
public abstract class SimpleConfirmListener extends DialogCallback {
}
