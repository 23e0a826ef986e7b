/*
 * Checks the gate in front of a VIP region. For an unpaid user checkVipWithDialog returns false,
 * shows the unblock-server dialog and leaves ads allowed. Once a monthly subscription is owned and
 * billing has connected again, it returns true, saves the region and turns ads off. Owned
 * purchases and the billing singleton's purchase LiveData are cleared after the test, because both
 * outlive it.
 */
package com.free.iab.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.core.ServerSelector;
import cloud.zentetro.common.core.bean.ServerGroup;

import com.android.billingclient.api.PlayAccount;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.dialog.UnblockServerDialog;
import com.free.iab.vip.vad.AdManager;
import com.mideza.vpnmaster.ApiHostApplication;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipFlowHelperTest {

    @After
    public void tearDown() {
        // PlayAccount.reset empties the owned purchases, and the purchases LiveData is set back to
        // null, so a later test starts unpaid.
        PlayAccount.reset();
        BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication()).purchases.setValue(null);
    }

    @Test
    @Config(application = ApiHostApplication.class)
    public void vipRegionIsRefusedUnpaidAndPassesPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cloud config from the application's start is awaited before any VIP check.
        ApiHostApplication.awaitCloudConfig(app);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The helper is initialised with the activity that will host its dialogs.
        VipFlowHelper.init(activity);
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(app);
        // connect() reads the owned purchases; with none owned the user is unpaid.
        billing.connect();
        shadowOf(Looper.getMainLooper()).idle();
        // The region is parsed from JSON with vip set to 1, which marks it as a VIP region.
        ServerGroup japan = new Gson().fromJson("{\"name\":\"Japan\",\"region\":\"JP\",\"uuid\":\"jp-1\",\"vip\":1}", ServerGroup.class);

        assertFalse(VipFlowHelper.checkVipWithDialog(activity, japan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be both created and showing, and it is dismissed before the paid half of
        // the test.
        assertTrue(dialog instanceof UnblockServerDialog && dialog.isShowing());
        dialog.dismiss();
        assertTrue(AdManager.isAdAllowed());

        // Owning the subscription changes nothing until billing connects again and its result is
        // delivered on the main looper.
        PlayAccount.subscribe("subs_month");
        billing.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VipFlowHelper.checkVipWithDialog(activity, japan));
        // A passing check also selects the region.
        assertEquals("jp-1", ServerSelector.getRegionUuid(activity));
        assertFalse(AdManager.isAdAllowed());
    }
}
