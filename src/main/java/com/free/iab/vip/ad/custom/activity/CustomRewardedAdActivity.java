/*
 * Full-screen rewarded ad that shows a custom ad's title, text, image and action button and stays
 * open until a countdown ends. onCreate reads the ad config and callback id from the Intent,
 * fetches the callback from AdCallbackRegistry, binds CustomAdViewModel and starts its countdown.
 * Small observer and listener classes route LiveData changes and clicks back into the private
 * methods here. While the countdown runs, only the remaining seconds are shown. Once the view
 * model enables closing, the close view replaces them, back starts working, and the callback hears
 * onCloseEnabled.
 */
package com.free.iab.vip.ad.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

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
import com.free.iab.vip.ad.custom.CustomAdViewModel;

public class CustomRewardedAdActivity extends BaseActivity {
    /**
     * Extra keys shared by start, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_KEY_CUSTOM_AD_CFG = "extra_key_custom_ad_cfg";
    private static final String EXTRA_KEY_AD_SHOW_CALLBACK_ID = "extra_key_ad_show_callback_id";

    /**
     * Stays NO_ID until onCreate reads the extra. onDestroy unregisters whatever value this holds.
     */
    private long callbackId = AdCallbackRegistry.NO_ID;
    /**
     * Null when no callback was registered or the id is unknown. Every use checks for null.
     */
    private AdCallback adCallback = null;

    private CustomAdViewModel viewModel = null;

    private TextView countdownView = null;
    private TextView closeView = null;
    private ImageView imageView = null;
    private TextView titleView = null;
    private TextView contentView = null;
    private Button actionButton = null;

    /**
     * Reports the ad as shown before the launch is tried, so the report is sent even when starting
     * fails. Returns the ActivityUtils launch result, which the presenters use to decide whether
     * to release the callback entry.
     */
    public static boolean start(@NonNull Context context, @NonNull CustomAdCfg cfg, @NonNull long callbackId) {
        AdEventReporter.reportAdShowById(cfg.getSid());

        Intent intent = new Intent(context, CustomRewardedAdActivity.class);
        // The config travels as a Serializable extra and is read back with getSerializableExtra in
        // onCreate.
        intent.putExtra(EXTRA_KEY_CUSTOM_AD_CFG, cfg);
        intent.putExtra(EXTRA_KEY_AD_SHOW_CALLBACK_ID, callbackId);

        return ActivityUtils.startActivityFromContext(context, intent);
    }

    /**
     * Must run after bindViews and initViewModel, because it uses both the views and the view
     * model. Lifecycle-bound observers receive the current values when the activity becomes
     * active, so the screen fills from the data set by setConfig.
     */
    private void observeViewModel() {

        viewModel.getTitleData().observe(this, new RewardedTitleObserver(this));
        viewModel.getContentData().observe(this, new RewardedContentObserver(this));
        viewModel.getImageData().observe(this, new RewardedImageObserver(this));
        viewModel.getActionTextData().observe(this, new RewardedActionTextObserver(this));

        viewModel.getCountdownData().observe(this, new RewardedCountdownObserver(this));
        viewModel.getCloseEnabledData().observe(this, new RewardedCloseVisibilityObserver(this));

        closeView.setOnClickListener(new RewardedCloseClickListener(this));
        actionButton.setOnClickListener(new RewardedActionClickListener(this));
        // Tapping the image runs the same action as the action button.
        imageView.setOnClickListener(new RewardedSkipClickListener(this));
    }

    private void performAction() {
        // Runs the configured action and reports the click through CustomAdActionHandler. The
        // callback may be null.
        viewModel.showAd(adCallback);
    }

    private void bindViews() {
        countdownView = (TextView) findViewById(R.id.skippable_remian_seconds);
        closeView = (TextView) findViewById(R.id.close);
        imageView = (ImageView) findViewById(R.id.img);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        actionButton = (Button) findViewById(R.id.action);
    }

    private void initViewModel(CustomAdCfg cfg) {
        // The view model is scoped to this activity. A recreated activity gets the same instance,
        // with its countdown value kept.
        viewModel = ViewModelProviders.of(this).get(CustomAdViewModel.class);
        viewModel.setConfig(cfg);
    }

    private void showTitle(String title) {
        // Null, as before setConfig has supplied a value, leaves the view unchanged. The other
        // show methods follow the same rule.
        if (title == null) {
            return;
        }

        titleView.setText(title);
    }

    private void showContent(String content) {
        if (content == null) {
            return;
        }

        contentView.setText(content);
    }

    private void showImage(String imgUrl) {
        if (imgUrl == null) {
            return;
        }

        Glide.with(this).load(imgUrl).into(imageView);
    }

    private void showActionText(String actionText) {
        if (actionText == null) {
            return;
        }

        actionButton.setText(actionText);
    }

    private void showCountdown(Integer countdown) {
        if (countdown == null) {
            return;
        }

        // For example, a countdown of 3 is shown as 3S.
        countdownView.setText(countdown + "S");
    }

    private void updateCloseVisibility(Boolean visible) {
        // Null is treated like false: the countdown is visible and close is hidden. True swaps
        // them and notifies the callback. This happens each time the observer receives true,
        // including on redelivery after recreation.
        if (visible == null || !visible) {
            countdownView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);

            return;
        }

        countdownView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);

        if (adCallback != null) {
            adCallback.onCloseEnabled();
        }

    }

    private void onCloseClick(View view) {
        // Closing goes through finish so that the callback hears onAdClosed.
        finish();
    }

    private void onActionClick(View view) {
        performAction();
    }

    private void onSkipClick(View view) {
        performAction();
    }

    /**
     * Static entry points through which the listener and observer classes in this package reach
     * the private handlers.
     */
    public static void handleActionClick(CustomRewardedAdActivity activity, View view) {
        activity.onActionClick(view);
    }

    public static void handleCloseClick(CustomRewardedAdActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void handleSkipClick(CustomRewardedAdActivity activity, View view) {
        activity.onSkipClick(view);
    }

    @Override
    public void finish() {
        // Every finish call, whether from the close view, back, or onCreate, notifies the callback
        // if one was found.
        if (adCallback != null) {
            adCallback.onAdClosed();
        }

        super.finish();
    }

    // Back only closes the ad once the countdown has finished
    @Override
    public void onBackPressed() {
        // Without a view model, as after the missing-Intent exit in onCreate, back is ignored.
        if (viewModel == null) {
            return;
        }

        LiveData<Boolean> closeEnabledData = viewModel.getCloseEnabledData();
        if (closeEnabledData != null) {
            // While closing is not enabled, back is swallowed and the ad stays open.
            if (closeEnabledData.getValue()) {
                finish();
            }
        }
    }

    public static void handleActionText(CustomRewardedAdActivity activity, String actionText) {
        activity.showActionText(actionText);
    }

    public static void handleContent(CustomRewardedAdActivity activity, String content) {
        activity.showContent(content);
    }

    public static void handleImage(CustomRewardedAdActivity activity, String imgUrl) {
        activity.showImage(imgUrl);
    }

    public static void handleTitle(CustomRewardedAdActivity activity, String title) {
        activity.showTitle(title);
    }

    public static void handleCloseVisibility(CustomRewardedAdActivity activity, Boolean visible) {
        activity.updateCloseVisibility(visible);
    }

    public static void handleCountdown(CustomRewardedAdActivity activity, Integer countdown) {
        activity.showCountdown(countdown);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.ad_custom_rewarded_ad_activity);

        bindViews();

        Intent data = getIntent();
        // Without an Intent the activity closes at once. callbackId stays NO_ID, so onDestroy
        // removes nothing.
        if (data == null) {
            finish();
            return;
        }

        CustomAdCfg cfg = (CustomAdCfg) data.getSerializableExtra(EXTRA_KEY_CUSTOM_AD_CFG);
        callbackId = data.getLongExtra(EXTRA_KEY_AD_SHOW_CALLBACK_ID, AdCallbackRegistry.NO_ID);
        // Returns null for NO_ID or for an id that is not registered.
        adCallback = AdCallbackRegistry.getInstance().getCallback(callbackId);

        initViewModel(cfg);
        observeViewModel();

        // Runs on every creation. startCountdown cancels any earlier timer before scheduling a new
        // one.
        viewModel.startCountdown();

        if (adCallback != null) {
            // onAdShown fires on every creation, including recreation after a configuration
            // change.
            adCallback.onAdShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases this activity's registry entry, unless the activity is recreated for a
        // configuration change and looks it up again. NO_ID removes nothing, because no callback
        // is ever stored under it.
        if (!isChangingConfigurations()) {
            AdCallbackRegistry.getInstance().unregister(callbackId);
        }
    }
}
