/*
 * Holds the state of one custom ad screen: text and image fields, a countdown, and whether closing
 * is allowed. setConfig fills the text and image LiveData. startCountdown runs a java.util.Timer
 * whose ticks lower the countdown by one. An observeForever observer on the countdown cancels the
 * timer and enables closing once the countdown reaches zero. Because the state lives in the view
 * model, it outlives an activity that is recreated for a configuration change.
 */
package com.free.iab.vip.ad.custom;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.CustomAdCfg;

import java.util.Timer;

public class CustomAdViewModel extends AndroidViewModel {
    private static final int COUNTDOWN_SECONDS = 3;

    private CustomAdCfg cfg = null;
    private Timer timer = null;

    private MutableLiveData<String> titleData = new MutableLiveData<>();
    private MutableLiveData<String> contentData = new MutableLiveData<>();
    private MutableLiveData<String> imageData = new MutableLiveData<>();
    private MutableLiveData<String> actionTextData = new MutableLiveData<>();

    private MutableLiveData<Boolean> closeEnabledData = new MutableLiveData<>();
    /**
     * setValue must run on the main thread, so timer ticks reach tick only after being posted
     * there.
     */
    private MutableLiveData<Integer> countdownData = new MediatorLiveData<>();

    public CustomAdViewModel(@NonNull Application application) {
        super(application);

        closeEnabledData.setValue(false);
        countdownData.setValue(COUNTDOWN_SECONDS);

        // Registered here so that the countdown drives the close state even when no activity is
        // observing.
        countdownData.observeForever(new CountdownObserver(this));
    }

    private void cancelTimer() {
        if (timer == null) {
            return;
        }

        timer.cancel();
        timer = null;
    }

    // Once the countdown reaches zero the ad can be closed
    private void handleCountdown(Integer countdown) {
        // Null, or any value above zero, keeps the ad unclosable.
        if (countdown == null || countdown > 0) {
            return;
        }

        cancelTimer();
        closeEnabledData.setValue(true);
    }

    public static void observeCountdown(CustomAdViewModel viewModel, Integer countdown) {
        viewModel.handleCountdown(countdown);
    }

    /**
     * Runs on the main thread. A tick posted after the countdown hit zero finds 0 and leaves it
     * there, so the value never goes negative.
     */
    final void tick() {
        int oldCountdown = countdownData.getValue().intValue();
        if (oldCountdown <= 0) {
            return;
        }

        int newCountdown = oldCountdown - 1;
        countdownData.setValue(newCountdown);
    }

    @Override
    protected void onCleared() {
        cancelTimer();
    }

    public void showAd(AdCallback callback) {
        CustomAdActionHandler.handle(getApplication().getApplicationContext(), cfg, callback);
    }

    public LiveData<String> getActionTextData() {
        return actionTextData;
    }

    public LiveData<String> getContentData() {
        return contentData;
    }

    public LiveData<String> getImageData() {
        return imageData;
    }

    public LiveData<Boolean> getCloseEnabledData() {
        return closeEnabledData;
    }

    public LiveData<Integer> getCountdownData() {
        return countdownData;
    }

    public LiveData<String> getTitleData() {
        return titleData;
    }

    public void startCountdown() {
        cancelTimer();

        timer = new Timer();
        // The first tick runs at once and then one runs every second. Starting from 3, the value
        // becomes 2 immediately, 1 after one second and 0 after two seconds, and at 0 closing is
        // enabled.
        timer.schedule(new CountdownTimerTask(this), 0, 1000L);
    }

    public void setConfig(@NonNull CustomAdCfg cfg) {
        this.cfg = cfg;

        titleData.setValue(cfg.getTitle());
        contentData.setValue(this.cfg.getContent());
        imageData.setValue(this.cfg.getImg());
        actionTextData.setValue(this.cfg.getActionBtn());
    }
}
