/*
 * Each run takes the number now shown as its start and animates to the target over one second,
 * rewriting the text on every frame. When the run ends normally it sets the exact target text and
 * calls the end listener. Starting a run stores the new animator in mAnimator before it cancels
 * the old one. The cancelled run's end callback then sees that its animator is no longer current
 * and does nothing.
 */
package com.renledex.browser.newfram.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView that counts its number up (or down) from the value it shows to a new one. Whole
 * numbers count with runIntTo, money with two decimals with runFloatTo.
 */
public class RiseNumberTextView extends TextView {
    private static final long DURATION = 1000;
    private ValueAnimator mAnimator;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndListener(EndListener endListener) {
        mEndListener = endListener;
    }

    public void runIntTo(final int number) {
        // The start is truncated toward zero, so a shown 12.7 counts up from 12.
        ValueAnimator animator = ValueAnimator.ofInt((int) currentNumber(), number);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        start(animator, String.valueOf(number));
    }

    public void runFloatTo(final float number) {
        ValueAnimator animator = ValueAnimator.ofFloat(currentNumber(), number);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(formatMoney((Float) animation.getAnimatedValue()));
            }
        });
        // The end text is formatted the same way as the frames, so a target of 2.5 ends as "2.50".
        start(animator, formatMoney(number));
    }

    private void start(ValueAnimator animator, final String endText) {
        // mAnimator is switched before cancel because cancel fires onAnimationEnd right away, and
        // that call must already see the new animator so that it is skipped.
        ValueAnimator previous = mAnimator;
        mAnimator = animator;
        if (previous != null) {
            previous.cancel();
        }
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run is replaced by the next one, which reports its own end.
                if (mAnimator != animation) {
                    return;
                }
                setText(endText);
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * The number now shown, or 0 when the text is not a number.
     */
    private float currentNumber() {
        try {
            // Text that is not a plain number, such as "1,000" or empty text, throws and falls to
            // 0.
            return Float.parseFloat(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatMoney(float number) {
        // Locale.US keeps a dot as the decimal sign, so currentNumber can parse this text back at
        // the start of the next run.
        return String.format(Locale.US, "%.2f", number);
    }

    public interface EndListener {
        void onEndFinish();
    }
}
