/*
 * Shows the star rating view inside a dialog and turns each of its three outcomes into a stored
 * AppPreferences mark, a follow-up action and a dismiss. The constructors keep the activity, and
 * onCreate later uses it to build the RatingStarView and to open the rate link or the feedback
 * screen. The static incrementLaunchCount is a separate counter bump in the same preferences.
 */
package cloud.zentetro.common.more.rating;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.base.util.BrowserUtil;
import cloud.zentetro.common.app.SafeDialog;

import com.mideza.vpnmaster.R;
import app.navigation.NavigationHelper;
import prefs.AppPreferences;

public class RatingDialog extends SafeDialog {
    private AppCompatActivity activity4;

    /**
     * The theme is a style resource passed to SafeDialog; the activity is stored because the
     * content view is not built until onCreate.
     */
    public RatingDialog(@NonNull AppCompatActivity context, int theme) {
        super(context, theme);
        bindActivity(context);
    }

    public RatingDialog(@NonNull AppCompatActivity context) {
        this(context, R.style.RatingDialog);
        bindActivity(context);
    }

    /**
     * Reads the stored launch count and writes it back plus one, so two calls raise it by two.
     */
    public static void incrementLaunchCount(AppCompatActivity activity) {
        int count = AppPreferences.getInstance().getLaunchCount();
        AppPreferences.getInstance().setLaunchCount(count + 1);
    }

    private void bindActivity(Context context) {
        // The cast succeeds here because both constructors only accept an AppCompatActivity.
        this.activity4 = (AppCompatActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so each time the dialog creates its content it gets a fresh view with
        // its own hint animation.
        RatingStarView ratingView = new RatingStarView(activity4);
        ratingView.setListener(new RatingStarView.RatingListener() {
            @Override
            public void onRate() {
                // Each callback stores its mark before acting and dismisses last.
                AppPreferences.getInstance().markRated();
                BrowserUtil.openUrl(RatingDialog.this.activity4, AppInfo.getInstance().getRateLink());
                RatingDialog.this.dismiss();
            }

            @Override
            public void onClose() {
                AppPreferences.getInstance().markClosed();
                RatingDialog.this.dismiss();
            }

            @Override
            public void onFeedback() {
                AppPreferences.getInstance().markFeedback();
                NavigationHelper.sendFeedback(activity4);
                RatingDialog.this.dismiss();
            }
        });
        setContentView(ratingView);
    }
}
