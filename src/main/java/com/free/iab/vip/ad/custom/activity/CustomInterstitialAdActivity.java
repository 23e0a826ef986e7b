/*
 * Shows a house interstitial from a CustomAdCfg carried in the starting intent and reports to an
 * AdCallback kept in AdCallbackRegistry under an id carried beside it. start reports the show and
 * launches the activity; onCreate reads both extras, fills the title, text, button and image,
 * wires the three click listeners and reports onAdShown. Closing goes through finish, which
 * reports onAdClosed, and the registry entry is dropped once the activity is destroyed for good.
 */
package com.free.iab.vip.ad.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.common.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.free.iab.vip.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.AdCallbackRegistry;
import com.free.iab.vip.ad.custom.CustomAdActionHandler;

/**
 * Full-screen house interstitial: closable at once; the action button and the image run the ad's
 * action.
 */
public class CustomInterstitialAdActivity extends BaseActivity {

    private static final String EXTRA_KEY_CUSTOM_AD_CFG = "extra_key_custom_ad_cfg";
    private static final String EXTRA_KEY_AD_SHOW_CALLBACK_ID = "extra_key_ad_show_callback_id";

    /**
     * Stays NO_ID when the intent carries no id; onDestroy unregisters whatever this holds.
     */
    private long callbackId = AdCallbackRegistry.NO_ID;
    private AdCallback adCallback = null;
    private CustomAdCfg cfg = null;

    /**
     * The show is reported before the launch, so it is counted whatever the launch returns; the
     * result is ActivityUtils' answer.
     */
    public static boolean start(@NonNull Context context, @NonNull CustomAdCfg cfg, long callbackId) {
        AdEventReporter.reportAdShowById(cfg.getSid());
        Intent intent = new Intent(context, CustomInterstitialAdActivity.class);
        intent.putExtra(EXTRA_KEY_CUSTOM_AD_CFG, cfg);
        intent.putExtra(EXTRA_KEY_AD_SHOW_CALLBACK_ID, callbackId);
        return ActivityUtils.startActivityFromContext(context, intent);
    }

    /**
     * The close button.
     */
    public static void handleFirstClick(CustomInterstitialAdActivity activity, View view) {
        // Closing through finish lets the callback hear onAdClosed.
        activity.finish();
    }

    /**
     * The action button.
     */
    public static void handleSecondClick(CustomInterstitialAdActivity activity, View view) {
        // The action button and the image run the same action through CustomAdActionHandler, with
        // the callback.
        activity.performAction();
    }

    /**
     * The image.
     */
    public static void handleThirdClick(CustomInterstitialAdActivity activity, View view) {
        activity.performAction();
    }

    private void performAction() {
        CustomAdActionHandler.handle(this, cfg, adCallback);
    }

    @Override
    public void finish() {
        // The callback is null when the registry held none for the id or the config was missing,
        // and then closing reports nothing.
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_custom_interstitial_ad_activity);
        Intent data = getIntent();
        // With no intent or no config the activity finishes before the callback is looked up, so
        // nothing is reported.
        cfg = data == null ? null : (CustomAdCfg) data.getSerializableExtra(EXTRA_KEY_CUSTOM_AD_CFG);
        if (cfg == null) {
            finish();
            return;
        }
        callbackId = data.getLongExtra(EXTRA_KEY_AD_SHOW_CALLBACK_ID, AdCallbackRegistry.NO_ID);
        adCallback = AdCallbackRegistry.getInstance().getCallback(callbackId);

        ((TextView) findViewById(R.id.title)).setText(cfg.getTitle());
        ((TextView) findViewById(R.id.content)).setText(cfg.getContent());
        ((Button) findViewById(R.id.action)).setText(cfg.getActionBtn());
        ImageView imageView = findViewById(R.id.img);
        // Without an image URL nothing is loaded, but the image view still takes clicks.
        if (cfg.getImg() != null) {
            Glide.with(this).load(cfg.getImg()).into(imageView);
        }
        findViewById(R.id.close).setOnClickListener(new InterstitialFirstClickListener(this));
        findViewById(R.id.action).setOnClickListener(new InterstitialSecondClickListener(this));
        imageView.setOnClickListener(new InterstitialThirdClickListener(this));
        if (adCallback != null) {
            adCallback.onAdShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated activity looks the callback up again.
        if (!isChangingConfigurations()) {
            AdCallbackRegistry.getInstance().unregister(callbackId);
        }
    }
}
