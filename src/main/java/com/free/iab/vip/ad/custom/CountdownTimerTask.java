package com.free.iab.vip.ad.custom;

import cloud.zentetro.base.util.ThreadUtils;

import java.util.TimerTask;

/**
 * Each timer run posts one tick through CountdownTickRunnable, which keeps tick and its observers
 * off the timer thread.
 */
class CountdownTimerTask extends TimerTask {
    final CustomAdViewModel viewModel;

    CountdownTimerTask(CustomAdViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private void tick() {
        viewModel.tick();
    }

    public static void runTick(CountdownTimerTask task) {
        task.tick();
    }

    // Runs on the timer thread; the tick itself is posted to the main thread
    @Override
    public void run() {
        ThreadUtils.runOnMainThread(new CountdownTickRunnable(this));
    }
}
