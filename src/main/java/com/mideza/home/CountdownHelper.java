/*
 * Wraps a CountDownTimer that writes the remaining count into a TextView on each tick. When the
 * time runs out it hides the text and then calls the subclass's onCountdownFinished. Nothing runs
 * until startTimer is called.
 */
package com.mideza.home;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public abstract class CountdownHelper {

    private CountDownTimer timer = null;

    public CountdownHelper(final TextView textView, long totalTime, long countTime) {
        timer = new CountDownTimer(totalTime, countTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division by the tick interval: with countTime 1000 and 4500 ms left, the
                // text shows "4 s". countTime must not be zero.
                long second = millisUntilFinished/countTime;
                textView.setText(second + " s");
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                textView.setVisibility(View.GONE);
                onCountdownFinished();
            }
        };
    }

    public void cancelTimer() {
        timer.cancel();
    }

    public void startTimer() {
        timer.start();
    }

    public abstract void onCountdownFinished();
}
