/*
 * A ProgressBar that fills up as a one-second CountDownTimer runs down; closeCountDown stops the
 * current timer.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CountDownProgressBar extends ProgressBar {
    private CountDownTimer mCountDownTimer;
    long count = -1;

    public CountDownProgressBar(Context context) {
        super(context);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * time is in seconds. A new time replaces a running countdown, so a recycled row shows its
     * own time.
     */
    public void setCountDownTime(long time) {
        closeCountDown();
        count = time;//总时间 秒
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Progress is max minus the whole seconds left, so max should equal the starting
                // time: with max 60 and 45000 ms left, progress is 15.
                setProgress(getMax() - (int) (millisUntilFinished / 1000));
                // From the first tick on, count is in milliseconds, not the seconds it was given.
                count = millisUntilFinished;

            }

            public void onFinish() {
                count = 0;

            }
        }.start();
    }

    /**
     * The reference is kept after cancelling, so a repeat call, or a call before any timer exists,
     * changes nothing.
     */
    public void closeCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


}
