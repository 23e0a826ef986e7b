package cloud.zentetro.common.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's dialogs: a SafeDialog, so show and dismiss do nothing once its activity is
 * finishing.
 */
public class BaseDialog extends SafeDialog {

    public BaseDialog(AppCompatActivity context) {
        super(context);
    }

    public BaseDialog(AppCompatActivity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The activity the dialog was created for.
     */
    public AppCompatActivity getHostActivity() {
        return getActivity();
    }
}
