/*
 * Draws a horizontal progress bar as a pill-shaped track. Each onDraw settles the corner radius,
 * then paints a white fill, a border stroke in edgeColor, and the progress fill in progressColor
 * inside the border. setProgress takes a fraction and triggers a redraw. Short progress is drawn
 * as a lens built from two circle segments, so its ends stay round.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HProgressBar extends View {

    private float radiusX;
    private float radiusY;

    private Paint mPaint;
    private RectF mRectf;
    private float progress = 0;
    private float border = 2;
    private int edgeColor = Color.parseColor("#00b3fe");
    private int progressColor = Color.parseColor("#00b3fe");

    public HProgressBar(Context context) {
        super(context);
        init();
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radiusX = 0f;
        radiusY = 0f;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);
        // On the first draw radiusX is 0 and becomes half the height, which gives fully round
        // ends; all corner radii drawn below use radiusX.
        checkRadiusXY();

        drawBg(canvas);
        drawEdge(canvas);
        drawProgress(canvas);
    }

    private void drawBg(Canvas canvas) {
        // 画背景
        mPaint.setStrokeWidth(0);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mRectf = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
    }

    private void drawEdge(Canvas canvas) {
        mPaint.setStrokeWidth(border);
        mPaint.setColor(edgeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke straddles its path, so the rectangle is inset by half the border to keep the
        // whole stroke inside the view.
        mRectf = new RectF(border / 2, border / 2, getWidth() - (border / 2), getHeight() - (border / 2));
        canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
    }

    private void drawProgress(Canvas canvas) {
        mPaint.setStrokeWidth(0);
        mPaint.setColor(progressColor);
        mPaint.setStyle(Paint.Style.FILL);
        //进度条半径
        float r = ((getHeight() - border * 2) * 1f / 2);
        //进度条长度
        float length = (getWidth() - border * 2) * progress;
        // While the bar is no longer than a cap's diameter, the fill is the overlap of two circles
        // of radius r, one touching the left inner edge and one whose right edge sits at border +
        // length. q1 is the half-angle of each chord: length 0 gives 0 degrees and draws nothing,
        // length r gives 60, and length 2r gives 90, where two half discs make a full circle.
        if (length <= r * 2) {
            double q1 = (Math.acos((r - (length / 2)) / r) * 180 / Math.PI);

            float left = -(r - length - border + r);
            float right = left + 2 * r;
            float top = border;
            float bottom = top + 2 * r;
            RectF rectF1 = new RectF(left, top, right, bottom);
            canvas.drawArc(rectF1, (float) -q1, (float) (2 * q1), false, mPaint);

            left = border;
            right = left + 2 * r;
            top = border;
            bottom = top + 2 * r;
            RectF rectF2 = new RectF(left, top, right, bottom);
            canvas.drawArc(rectF2, (float) (180 - q1), (float) (2 * q1), false, mPaint);
        } else {
            mRectf = new RectF(border, border, border + length, getHeight() - border);
            // Longer bars are a rounded rectangle whose corner radius shrinks by the border to
            // follow the inner edge.
            canvas.drawRoundRect(mRectf, radiusX - border, radiusX - border, mPaint);
        }
    }

    /**
     * Set the progress size, range of parameters is [0, 1]
     */
    public void setProgress(float progress) {
        // Out-of-range values are ignored, and the previous progress stays.
        if (progress < 0 || progress > 1) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    private void checkRadiusXY() {
        if (radiusX > getWidth() / 2) {
            radiusX = getWidth() / 2;
        } else if (radiusX == 0f) {
            radiusX = getHeight() / 2;
        }
        if (radiusY > getHeight() / 2) {
            radiusY = getHeight() / 2;
        } else if (radiusY == 0f) {
            radiusY = getHeight() / 2;
        }
    }

}
