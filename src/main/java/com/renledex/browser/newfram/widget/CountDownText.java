/*
 * A TextView that counts down in HH:MM:SS form and ticks once a second through CountDownTimer.
 * setCountDownTime reports the remaining seconds to an ICountDown. setICountDownListener also
 * passes this view to an ICountDownListener and records the remaining time in count. Both share
 * mCountDownTimer, so starting either one cancels whatever countdown was running. Despite its
 * name, countDownFinish is called on every tick with the seconds left, and once more with 0 when
 * time runs out.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CountDownText extends TextView {
    private CountDownTimer mCountDownTimer;
    CountDownText.ICountDown mICountDown;
    ICountDownListener mICountDownListener;
    long count = -1;

    public CountDownText(Context context) {
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always starts a new timer, cancelling any earlier one first.
     */
    public void setCountDownTime(long time, ICountDown iCountDown) {
        mICountDown = iCountDown;
        closeCountDown();
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                setText(getTimeForm(millisUntilFinished));
                if (mICountDown != null) {
                    // Whole seconds are truncated, so 4500 ms left reports 4.
                    mICountDown.countDownFinish((int) (millisUntilFinished / 1000));
                }
            }

            public void onFinish() {
                // The zero form is set explicitly, because the last tick can land on a non-zero
                // remainder.
                setText(getTimeForm(0));
                if (mICountDown != null) {
                    mICountDown.countDownFinish(0);
                }
            }
        }.start();
    }

    public void setICountDownListener(long time, ICountDownListener ICountDownListener) {
        mICountDownListener = ICountDownListener;
        // A new time replaces a running countdown, so a recycled row shows its own time. count
        // holds seconds at first, then milliseconds after the first tick.
        closeCountDown();
        count = time;//总时间 秒
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                setText(getTimeForm(millisUntilFinished));
                if (mICountDownListener != null) {
                    mICountDownListener.countDownFinish(CountDownText.this, (int) (millisUntilFinished / 1000));
                }
                count = millisUntilFinished;

            }

            public void onFinish() {
                setText(getTimeForm(0));
                if (mICountDownListener != null) {
                    mICountDownListener.countDownFinish(CountDownText.this, 0);
                }
                count = 0;

            }
        }.start();
    }

    public void closeCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * Splits milliseconds into hours, minutes and seconds; hours do not wrap at 24. For 3725000
     * ms, 3725 s gives hour 1, minute 62 % 60 = 2 and second 5, so "01:02:05". Zero or negative
     * input gives "00:00:00".
     */
    public String getTimeForm(long ms) {

        String timeStr = "00:00:00";
        if (ms > 0) {
            long second = ms / 1000 % 60;
            long hour = ms / 1000 / 60 / 60;
            timeStr = timeForm(hour)+":"+timeForm(ms / 1000 / 60 % 60)+":"+timeForm(second);


        }
        return timeStr;
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07", while 12 stays "12".
     */
    public String timeForm(long sence) {
        return sence < 10 ? "0" + sence : sence + "";
    }


    public interface ICountDownListener {
        void countDownFinish(View presentView, int currentTime);
    }

    public interface ICountDown {
        void countDownFinish(int currentTime);
    }
}
