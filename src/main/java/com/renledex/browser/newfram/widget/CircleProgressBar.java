/*
 * Draws a 270° arc with rounded ends and turns it by redrawing. While animating, each draw
 * advances the start angle by 12° and schedules the next draw 16 ms later. Attaching to a window
 * starts this loop and detaching stops it. The view takes 40 dp when nothing fixes its size, and
 * the stroke is a tenth of that.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renledex.browser.R;

/**
 * Loading spinner: an open ring that turns while the view is shown. Wrapped in content it is 40dp
 * square.
 */
public class CircleProgressBar extends View {
    private static final int SWEEP_ANGLE = 270;
    private static final int STEP_ANGLE = 12;
    private static final int FRAME_DELAY = 16;
    private Paint mPaint;
    private RectF mOval = new RectF();
    private int mDefaultSize;
    /**
     * Kept in degrees within 0–359 by the modulo in onDraw.
     */
    private float mStartAngle;
    /**
     * Set by startAnimation and onAttachedToWindow, cleared on detach, and read only in onDraw to
     * decide whether to schedule another frame.
     */
    private boolean mAnimating;

    public CircleProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 40 dp becomes 120 px at density 3, which gives a 12 px stroke.
        mDefaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke follows the default size, not the measured size, so a larger view keeps the
        // same stroke width.
        mPaint.setStrokeWidth(mDefaultSize / 10f);
        mPaint.setColor(ContextCompat.getColor(context, R.color.title_bar_color));
    }

    /**
     * Starts the ring turning. It keeps turning for as long as the view is drawn.
     */
    public void startAnimation() {
        mAnimating = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag means no further frame is scheduled once the view leaves the window.
        mAnimating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives 40 dp for an unspecified spec, at most the parent's limit for at_most,
        // and the exact size for an exact spec.
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec),
                resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        // The oval is centred on the shorter side and inset by the full stroke width so that the
        // stroke is not clipped. For a 120×200 view with a 12 px stroke, size is 120 and the oval
        // spans 12..108 by 52..148.
        mOval.set(left, top, left + size - inset * 2, top + size - inset * 2);
        canvas.drawArc(mOval, mStartAngle, SWEEP_ANGLE, false, mPaint);
        // A hidden view is not drawn, so the turning pauses by itself until it is shown again.
        if (mAnimating) {
            // 360 / 12 gives 30 frames per full turn, or about 480 ms at 16 ms apart, plus drawing
            // time.
            mStartAngle = (mStartAngle + STEP_ANGLE) % 360;
            // The delayed invalidate spaces the frames. An immediate invalidate would redraw as
            // fast as possible.
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
