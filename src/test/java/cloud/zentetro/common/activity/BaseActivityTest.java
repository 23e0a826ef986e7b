/*
 * Checks that a ToolbarBaseActivityWrapIronSrc subclass becomes the current activity once it is
 * set up. It also checks that the loading dialog shows, and that cancelling it calls
 * onWaitingViewDismiss once.
 */
package cloud.zentetro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cloud.zentetro.compat.base.ToolbarBaseActivityWrapIronSrc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Public and static so that Robolectric can create it. It counts dismiss callbacks instead of
     * acting on them.
     */
    public static class ScreenActivity extends ToolbarBaseActivityWrapIronSrc {
        int dismissed;

        @Override
        protected void onWaitingViewDismiss() {
            dismissed++;
        }
    }

    @Test
    public void loadingViewShowsAndItsDismissalReachesOnWaitingViewDismiss() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertSame(activity, BaseActivity.getCurrentActivity());

        activity.showLoading("Loading", false);
        // showLoading is the only dialog shown here, so the latest dialog is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        activity.cancelLoading();
        // The dismissal and its callback run through the main looper, so the looper is idled
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals(1, activity.dismissed);
    }
}
