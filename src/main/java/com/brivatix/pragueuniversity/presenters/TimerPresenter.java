/*
 * Counts down an answer timer. start() shows the remaining seconds once per second through
 * setAnswerText and calls showRealAnswer when the time runs out. remainingMillis is -1 until it is
 * set, and only the first setRemainingMillis call takes effect.
 */
package com.brivatix.pragueuniversity.presenters;

import android.os.Handler;

import com.brivatix.pragueuniversity.fragments.AnswerView;

import java.util.Locale;

public class TimerPresenter extends com.a.a.f<AnswerView> {

    private int remainingMillis = -1;
    private boolean started = false;

    public void setRemainingMillis(int milis) {
        if (remainingMillis == -1) {
            remainingMillis = milis;
        }
    }

    /**
     * Does nothing once the count has reached 0 or while a countdown is running. E.g. 3000 ms
     * shows "0:03", "0:02" and "0:01", then calls showRealAnswer; a value left at -1 goes straight
     * to showRealAnswer.
     */
    public void start() {
        if (remainingMillis == 0) {
            return;
        }
        if (started) {
            return;
        }
        started = true;
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (remainingMillis > 0) {
                    c().setAnswerText(String.format(Locale.US, "0:0%d", remainingMillis / 1000));
                    handler.postDelayed(this, 1000);
                    remainingMillis -= 1000;
                } else {
                    c().showRealAnswer();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    public int getRemainingMillis() {
        return remainingMillis;
    }
}
