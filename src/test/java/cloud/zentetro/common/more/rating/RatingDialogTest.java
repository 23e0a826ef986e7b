/*
 * Shows RatingDialog and taps star N, which is child N-1 of layout_rating_stars, then advances the
 * clock so the delayed reaction runs. Five stars open the store page and raise the rate count.
 * Three stars lead, through the logo area, to a feedback mail and raise the feedback count. Both
 * paths close the dialog.
 */
package cloud.zentetro.common.more.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private RatingDialog showAndTapStar(int stars) {
        RatingDialog dialog = new RatingDialog(activity);
        dialog.show();
        ViewGroup starsLayout = dialog.findViewById(R.id.layout_rating_stars);
        // Star numbers start at 1 and child indexes at 0, so 5 taps child 4.
        starsLayout.getChildAt(stars - 1).performClick();
        // Moves the main looper clock 1.1 s ahead, running every task due by then, including the
        // reaction delayed after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        RatingDialog dialog = showAndTapStar(5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A market: details link for the app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        assertEquals(1, AppPreferences.getInstance().getRateCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerStarsOfferFeedback() {
        RatingDialog dialog = showAndTapStar(3);
        // After a low rating the logo area is the feedback entry point.
        dialog.findViewById(R.id.v_logo_contains).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), intent.getDataString());
        assertEquals(1, AppPreferences.getInstance().getFeedbackCount());
        assertFalse(dialog.isShowing());
    }
}
