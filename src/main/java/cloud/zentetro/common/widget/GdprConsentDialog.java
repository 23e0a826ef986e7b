/*
 * A full-screen dialog that cannot be cancelled and asks whether ads may be personalized. It
 * stores the answer through the ads consent library. Its look comes from ServiceSettings getters,
 * each returning a resource id, or -1 to keep what the layout has. The checkbox starts from the
 * stored consent status. The ok view reads the box, logs an event, saves PERSONALIZED or
 * NON_PERSONALIZED and dismisses. The relevant flag only selects which event code is logged on
 * show and on click.
 */
package cloud.zentetro.common.widget;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;
import app.config2.ServiceSettings;

import cloud.zentetro.common.app.SafeDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import analytics.EventTracker;

public class GdprConsentDialog extends SafeDialog {

    private View contentView;
    private boolean personalized = true;
    private boolean relevant = false;

    public GdprConsentDialog(AppCompatActivity activity, boolean relevant) {
        super(activity, R.style.dialog_untran);
        // Back presses and outside touches do not close the dialog, so the ok view is the usual
        // way out.
        setCancelable(false);
        this.relevant = relevant;
        setupViews();
    }


    private void setupViews() {
        contentView = View.inflate(activity, R.layout.gdpr_eea_dialog_layout, null);
        setContentView(contentView);

        // Each ServiceSettings value below is used as a resource id, and -1 means the layout's own
        // value is left in place.
        int bgRes = ServiceSettings.getRetryCount();
        if (bgRes != -1) {
            contentView.setBackgroundResource(bgRes);
        }

        int rlRoot = ServiceSettings.getTimeout();
        if (rlRoot != -1) {
            View rlRootLayout = findViewById(R.id.rl_root_relativeLayout);
            rlRootLayout.setBackgroundResource(rlRoot);
        }
        TextView tvTitle = (TextView) contentView.findViewById(R.id.txt_app_name);
        int titleRes = ServiceSettings.getInterval();
        if (titleRes != -1) {
            tvTitle.setText(activity.getResources().getString(ServiceSettings.getInterval()));
        } else {
            // No title resource is configured, so the title text is cleared.
            tvTitle.setText("");
        }
        TextView ok = (TextView) findViewById(R.id.tv_relevant);
        int okRes = ServiceSettings.getMaxCount();
        if (okRes != -1) {
            ok.setBackgroundResource(okRes);
        }

        int okTextColor = ServiceSettings.getPriority();
        if (okTextColor != -1) {
            ok.setTextColor(activity.getResources().getColor(okTextColor));
        }

        CheckBox checkBox = (CheckBox) findViewById(R.id.check_no_relevant);
        // Checked for any status other than NON_PERSONALIZED, so an UNKNOWN status starts with the
        // box checked.
        checkBox.setChecked(ConsentInformation.getInstance(activity).getConsentStatus() != ConsentStatus.NON_PERSONALIZED);
        // The listener is attached after setChecked, so the initial state never reaches
        // personalized through it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                personalized = isChecked;
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, so the saved choice matches the box even when the user
                // never toggled it.
                personalized = checkBox.isChecked();
                // The event code depends on relevant, and the second argument records which choice
                // was made.
                EventTracker.logEvent(relevant ? 27 : 29, personalized ? 4 : 3);
                ConsentInformation.getInstance(activity).setConsentStatus(personalized ?
                        ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED, "form");
                dismiss();
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels only while the host activity is still alive. Any exception is printed and
        // dropped, so cancel does not throw.
        try {
            if (activity != null && !activity.isFinishing()) {
                super.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window is set up, then stretches it to fill the screen
        // in both directions.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show returns, using the same relevant-based event code as the click.
        EventTracker.logShowEvent(relevant ? 27 : 29, 1);
    }
}
