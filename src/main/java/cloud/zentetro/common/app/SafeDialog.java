/*
 * Dialog bound to an AppCompatActivity that shows, cancels or dismisses only while that activity
 * exists and is not finishing; any exception from those calls is printed and swallowed.
 */
package cloud.zentetro.common.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

public class SafeDialog extends AppCompatDialog {
    /**
     * The owning activity, also returned by getActivity; every guard checks it.
     */
    protected AppCompatActivity activity;
    public SafeDialog(AppCompatActivity context) {
        super(context);
        this.activity = context;
    }

    public SafeDialog(AppCompatActivity context, int themeResId) {
        super(context,themeResId);
        this.activity = context;
    }

    @Override
    public void cancel() {
        // A cancel on a finishing activity is dropped, so the dialog is not cancelled and no
        // cancel listener runs.
        try {
            if(activity != null && !activity.isFinishing()) {
                super.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void dismiss() {
        try {
            if(activity != null && !activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public AppCompatActivity getActivity() {
        return this.activity;
    }

    @Override
    public void show() {
        try {
            if(activity != null && !activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
