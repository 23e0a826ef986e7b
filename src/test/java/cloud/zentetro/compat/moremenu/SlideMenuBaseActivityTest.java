/*
 * Robolectric tests of the slide-menu activity: the menu opens from a toolbar button and closes
 * from the front view, each menu item opens its screen or dialog, and the GDPR item appears once
 * consent was asked. JUnit makes a new instance for each test, so each test gets its own activity
 * built through its full lifecycle. The static item helper finds a menu row by the type stored as
 * a tag on its first child, and the home-screen tests reuse it. clickAndGetStarted clicks a row
 * and reads what was started from the application's record of started activities.
 */
package cloud.zentetro.compat.moremenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.lifecycle.MutableLiveData;

import app.service.ConnectionStateChecker;

import cloud.zentetro.common.more.faq.FAQActivity;
import cloud.zentetro.common.more.localization.LanguageSelectorActivity;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.more.share.ShareActivity;
import cloud.zentetro.common.widget.GdprConsentDialog;
import cloud.zentetro.compat.proxyapps.ProxyAppsSettingActivityExtV2;

import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuBaseActivityTest {

    /**
     * Built when the test instance is created, so before any test body runs; setup() drives the
     * activity through create, start and resume.
     */
    private final SlideMenuBaseActivity activity = Robolectric.buildActivity(SlideMenuBaseActivity.class).setup().get();

    private static void idle() {
        // Advances the paused main looper's clock by one second and runs every task due by then,
        // so delayed UI changes have settled before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The menu item of that type in the activity's slide menu (also used by the home test). */
    public static View item(Activity activity, MoreMenuItemType type) {
        // Each child of the container is one menu row; the clickable part is the
        // more_item_main_layout view inside it.
        ViewGroup items = activity.findViewById(R.id.slide_menu_items_container);
        for (int i = 0; i < items.getChildCount(); i++) {
            View ripple = items.getChildAt(i).findViewById(R.id.more_item_main_layout);
            // The tag is compared by identity, so it must be the very MoreMenuItemType constant. A
            // row whose first child has another tag or none is skipped.
            if (((ViewGroup) ripple).getChildAt(0).getTag() == type) {
                return ripple;
            }
        }
        // A missing item fails the test at this point with the type's name, not later with a null
        // view.
        throw new AssertionError(type + " not in the menu");
    }

    private String clickAndGetStarted(MoreMenuItemType type) {
        item(activity, type).performClick();
        // getNextStartedActivity takes the oldest unread start from the queue, so each click reads
        // its own intent. If nothing was started the result is null, and the next line fails with
        // a NullPointerException.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        // An explicit intent gives its target class name; an intent without a component gives its
        // action instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void menuOpensFromTheToolbarAndClosesFromTheFrontView() {
        View front = activity.findViewById(R.id.slide_menu_view_front);
        // The menu starts closed, with the front overlay hidden.
        assertEquals(View.GONE, front.getVisibility());
        ViewGroup toolbar = activity.getToolbar();
        // Every ImageButton child of the toolbar is clicked, so the menu button is reached without
        // knowing its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals(View.VISIBLE, front.getVisibility());
        // A tap on the visible front overlay closes the menu again.
        front.performClick();
        idle();
        assertEquals(View.GONE, front.getVisibility());
    }

    /**
     * The core-state LiveData gets a STOPPED value, with zero for both numeric fields, before any
     * item is clicked. The cast fails with a ClassCastException if the LiveData is not mutable.
     */
    @Test
    public void eachItemOpensItsScreen() {
        ((MutableLiveData<CoreServiceState>) CoreServiceStateManager.getInstance(activity).getStateLiveData())
                .setValue(new CoreServiceState(ConnectionStateChecker.STOPPED, 0, 0));
        // Each call takes exactly one intent from the queue, so the assertions must follow the
        // order of the clicks; an extra start from one click would shift every later result.
        assertEquals(ProxyAppsSettingActivityExtV2.class.getName(), clickAndGetStarted(MoreMenuItemType.PROXY_APPS));
        assertEquals(LanguageSelectorActivity.class.getName(), clickAndGetStarted(MoreMenuItemType.LANGUAGE));
        assertEquals(ShareActivity.class.getName(), clickAndGetStarted(MoreMenuItemType.SHARE));
        assertEquals(FAQActivity.class.getName(), clickAndGetStarted(MoreMenuItemType.FAQ));
        // Rating opens a dialog rather than an activity, so the latest dialog is checked in place
        // of a started intent.
        item(activity, MoreMenuItemType.RATE).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void gdprItemIsThereOnceConsentWasAskedAndOpensTheConsentDialog() {
        // The flag is set before a second activity is built because the menu rows are made at
        // setup; the field's activity was built before this line with the flag unset.
        AppPreferences.getInstance().setConsentAsked(true);
        SlideMenuBaseActivity asked = Robolectric.buildActivity(SlideMenuBaseActivity.class).setup().get();
        ViewGroup items = asked.findViewById(R.id.slide_menu_items_container);
        // The GDPR row is expected to be the last child of the container.
        ViewGroup gdpr = items.getChildAt(items.getChildCount() - 1).findViewById(R.id.more_item_main_layout);
        assertEquals(MoreMenuItemType.GDPR, gdpr.getChildAt(0).getTag());
        gdpr.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GdprConsentDialog);
    }
}
