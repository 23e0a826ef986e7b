package cloud.zentetro.common.dialog;

/**
 * Listener named by action: the dialogs' buttons reach onPrimary..onQuaternary. Positive is the
 * primary action (by default the one action, onAction), negative the quaternary one;
 * CommonDialog's negative button is the tertiary action and its close button onClick(), which
 * falls back to the primary action; a connect button is onClick() too.
 */
public abstract class DialogActionListener extends SimpleConfirmListener {

    public void onAction() {
    }

    public void onPrimary() {
        onAction();
    }

    public void onSecondary() {
    }

    public void onTertiary() {
    }

    public void onQuaternary() {
    }

    public void onClick() {
        onPrimary();
    }

    @Override
    public void onPositive() {
        onPrimary();
    }

    @Override
    public void onNegative() {
        onQuaternary();
    }

    @Override
    public void onConnect() {
        onClick();
    }
}
