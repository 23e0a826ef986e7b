/*
 * Shows a non-cancelable dialog whose content is a ConnectionReportView built from the passed
 * Intent. The view's positive action goes to the listener given through setReportListener, and
 * then the dialog closes.
 */
package cloud.zentetro.compat.vpn.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;

import androidx.annotation.NonNull;

import cloud.zentetro.common.app.SafeDialog;

public class ConnectionReportDialog extends SafeDialog {

    private ConnectionReportView reportView;
    private Intent intent;
    private AppCompatActivity activity;
    private ConnectionReportView.ReportListener listener;

    public ConnectionReportDialog(@NonNull AppCompatActivity context, Intent intent) {
        this(context, R.style.RatingDialog, intent);
    }

    public ConnectionReportDialog(@NonNull AppCompatActivity context, int themeResId, Intent intent) {
        super(context, themeResId);
        bindArguments(context, intent);
    }

    private void bindArguments(Context context, Intent intent) {
        // The cast holds because both constructors take an AppCompatActivity.
        activity = (AppCompatActivity) context;
        this.intent = intent;
    }

    private void onPositiveClicked() {
        // setReportListener must be called before the positive action, because the listener is
        // used without a null check.
        this.listener.onPositive();
        dismiss();
    }

    public void setReportListener(ConnectionReportView.ReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportView = new ConnectionReportView(activity);
        reportView.setIntentData(this.intent);
        reportView.setListener(this::onPositiveClicked);
        setContentView(reportView);
        // Back presses and outside taps do not close it.
        setCancelable(false);
    }
}
