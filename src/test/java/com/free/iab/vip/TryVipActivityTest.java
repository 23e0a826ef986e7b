/*
 * Checks the VIP trial screen against the cloud config that the application fetched at start. The
 * plan list shows the store prices, and tapping buy neither grants VIP, closes the screen nor
 * starts another activity. The list is measured and laid out by hand so its rows exist and can be
 * read.
 */
package com.free.iab.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.util.ConnectionUtil;

import com.mideza.vpnmaster.ApiHostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TryVipActivityTest {

    @Test
    @Config(application = ApiHostApplication.class)
    public void planListShowsStorePricesAndBuyEndsWithoutPurchase() throws Exception {
        // The application is an ApiHostApplication, as set by @Config.
        Application app = RuntimeEnvironment.getApplication();
        // the plans of the cloud config that the app's start fetched
        ApiHostApplication.awaitCloudConfig(app);
        // The activity is built only after the config arrived, so it can list that config's plans.
        TryVipActivity activity = Robolectric.buildActivity(TryVipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_plan_list);
        // EXACTLY specs of 1080 by 1920 give the RecyclerView a fixed size, so layout binds the
        // first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first row is the one-month plan, priced at $9.99; the second row shows $27.99.
        View month = list.getChildAt(0);
        assertEquals("1 Month", ((TextView) month.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("$9.99", ((TextView) month.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("$27.99", ((TextView) list.getChildAt(1).findViewById(R.id.tv_detail)).getText().toString());

        // Tapping buy on the monthly plan starts the purchase.
        month.findViewById(R.id.mt_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase does not complete: the user is not VIP, the screen stays open, and nothing
        // was started.
        assertFalse(ConnectionUtil.isVip());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
