/*
 * Checks that the app picked on the proxy-apps screen is saved both to the proxy-app manager and
 * to the bypass package store that the VPN core reads. pickOneApp installs one launcher app in the
 * shadow package manager, opens the screen, waits until the list shows that app, and clicks it.
 * The home-screen tests reuse it.
 */
package cloud.zentetro.compat.proxyapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.core.proxyapps.ProxyAppManager;

import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.BypassPackageStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppsSettingActivityExtV2Test {

    /**
     * The Robolectric application of the current test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickedAppIsSavedWhereTheVpnCoreReadsIt() throws Exception {
        ActivityController<ProxyAppsSettingActivityExtV2> controller = pickOneApp(context);

        // The saved values are read only after pause and stop, the lifecycle steps at which the
        // screen is left.
        controller.pause().stop();
        assertEquals(Collections.singleton("org.example.mail"), ProxyAppManager.getProxyPackages());
        assertEquals(Collections.singleton("org.example.mail"), BypassPackageStore.getBypassPackages(context));
        // Picking an app also turns proxying on.
        assertTrue(ProxyAppManager.isProxyEnabled());
    }

    // the screen with one installed app (the host's part), which the user picks
    public static ActivityController<ProxyAppsSettingActivityExtV2> pickOneApp(Context context) throws Exception {
        // The app must have an activity with a MAIN/LAUNCHER filter, or it is not counted as an
        // installed app that can be launched.
        ComponentName launcher = new ComponentName("org.example.mail", "org.example.mail.Main");
        // addActivityIfNotPresent registers the activity only once, so calling this helper twice
        // does not list the app twice.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        ActivityController<ProxyAppsSettingActivityExtV2> controller =
                Robolectric.buildActivity(ProxyAppsSettingActivityExtV2.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.local_app_recyler);
        // The list is filled after setup returns, so the loop polls: up to 1500 rounds of 20 ms,
        // about 30 seconds, until the adapter has items and the RecyclerView has child views.
        for (int i = 0; i < 1500 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out by hand, at 480 by 800, makes the RecyclerView create and
            // bind its child views.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
        }
        // Exactly one app is expected: the one installed above.
        assertEquals(1, list.getAdapter().getItemCount());
        // The click goes to the row's select_bg_rl view, the part that toggles the app.
        list.getChildAt(0).findViewById(R.id.select_bg_rl).performClick();
        return controller;
    }
}
