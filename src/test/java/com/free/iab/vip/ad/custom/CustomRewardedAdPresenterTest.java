/*
 * Checks that a house rewarded ad opens its own activity, shows its configured title, and that its
 * action button opens the configured link with ACTION_VIEW. The presenter starts
 * CustomRewardedAdActivity and reports to the AdCallback; the test builds the activity from the
 * started intent and records each callback in order. The activity is also recreated, as on
 * rotation, to show that the new instance still reports to the same callback.
 */
package com.free.iab.vip.ad.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.free.iab.vip.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.activity.CustomRewardedAdActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomRewardedAdPresenterTest {

    @Test
    public void houseAdOpensItsActivityAndItsButtonDoesItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        // Callback names are collected in order, so a single string comparison checks both the
        // count and the order.
        List<String> events = new ArrayList<>();
        // Action type 1 has a link as its detail and is opened with ACTION_VIEW, as the assertions
        // below show.
        CustomAdCfg cfg = new Gson().fromJson("{\"sid\":\"h1\",\"title\":\"Try VIP\",\"action_btn\":\"Open\","
                + "\"action\":{\"type\":1,\"detail\":\"https://example.com/vip\"}}", CustomAdCfg.class);
        // show() starts an activity and returns; the callbacks arrive only once that activity
        // runs.
        new CustomRewardedAdPresenter(app, cfg).show(new AdCallback() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });

        // The started intent is read from the application's queue and used to build the activity,
        // so the activity gets the intent's extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomRewardedAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CustomRewardedAdActivity> controller = Robolectric.buildActivity(CustomRewardedAdActivity.class, started).setup();
        CustomRewardedAdActivity activity = controller.get();
        assertEquals("Try VIP", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // onAdShown fires once the activity is set up.
        assertEquals("[shown]", events.toString());

        // The action button opens the configured link with an ACTION_VIEW intent.
        activity.findViewById(R.id.action).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/vip"), opened.getData());

        // the device turns: the recreated activity still reports to the caller
        controller.recreate().get().findViewById(R.id.close).performClick();
        // The recreated activity reports shown a second time, and closing it reports closed, so
        // the list ends with the second shown followed by closed.
        assertEquals("[shown, shown, closed]", events.toString());
    }
}
