/*
 * Listener with two outcomes: a toggle result carrying the new on/off state, or a cancel.
 */
package app.callback;

public interface BooleanCallback {

    void onToggle(boolean isOn);

    void onCancel();
}
