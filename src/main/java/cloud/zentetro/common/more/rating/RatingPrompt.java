/*
 * Places a RatingStarView inside a ViewGroup supplied by the caller and limits how often it is
 * offered by using counters kept in AppPreferences. showIfEligible compares the stored rate,
 * feedback and close counts against the three static thresholds and calls show only when all three
 * are below them. show wires the view so that each outcome records its mark, hides the view and
 * removes it from the group, runs the follow-up action, and then forwards to the caller's optional
 * listener.
 */
package cloud.zentetro.common.more.rating;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.base.util.BrowserUtil;
import app.navigation.NavigationHelper;
import prefs.AppPreferences;

public class RatingPrompt {
    /**
     * The thresholds are public and mutable, so callers may change them before calling
     * showIfEligible. With the defaults, a rate count of 1, a feedback count of 2 or a close count
     * of 3 each stops further prompts.
     */
    public static int rateThreshold = 1;
    public static int feedbackThreshold = 2;
    public static int closeThreshold = 3;

    public static void show(@NonNull final Activity activity,
                            @NonNull final ViewGroup group,@Nullable final RatingStarView.RatingListener listener) {
        final RatingStarView ratingView = new RatingStarView(activity);
        ratingView.setListener(new RatingStarView.RatingListener() {
            @Override
            public void onRate() {
                AppPreferences.getInstance().markRated();
                // Hiding and removing the view detaches it, which cancels its hint animation; the
                // caller's listener runs after this, so it sees the view already gone.
                ratingView.setVisibility(View.GONE);
                group.removeView(ratingView);
                // The browser is opened before the caller is told, so onRate reaches the caller
                // after the rate link has been requested.
                BrowserUtil.openUrl(activity, AppInfo.getInstance().getRateLink());
                if (listener != null) {
                    listener.onRate();
                }
            }

            @Override
            public void onClose() {
                AppPreferences.getInstance().markClosed();
                ratingView.setVisibility(View.GONE);
                group.removeView(ratingView);
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onFeedback() {
                AppPreferences.getInstance().markFeedback();
                ratingView.setVisibility(View.GONE);
                group.removeView(ratingView);
                NavigationHelper.sendFeedback(activity);
                if (listener != null) {
                    listener.onFeedback();
                }
            }
        });
        group.addView(ratingView);
    }

    public static boolean showIfEligible(@NonNull Activity activity,
                                         @NonNull ViewGroup group,@Nullable RatingStarView.RatingListener listener) {
        // The checks short-circuit in order, and any single count at its threshold returns false
        // without touching the group.
        if (AppPreferences.getInstance().getRateCount() >= rateThreshold) {
            return false;
        }
        if (AppPreferences.getInstance().getFeedbackCount() >= feedbackThreshold) {
            return false;
        }
        if (AppPreferences.getInstance().getCloseCount() >= closeThreshold) {
            return false;
        }
        // show itself adds a new view on every call, so any guard against duplicates rests on
        // these counts alone.
        show(activity, group, listener);
        return true;
    }
}
