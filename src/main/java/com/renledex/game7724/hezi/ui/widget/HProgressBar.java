/*
 * Horizontal progress bar drawn by hand on each onDraw: a white rounded background, a stroked
 * border and then a filled progress shape, in that order, so each layer paints over the one before
 * it. The progress value is a fraction from 0 to 1 set through setProgress, which redraws the
 * view. The corner radius is worked out lazily from the view's size at draw time. Small progress
 * widths are drawn as a lens shape from two circle caps, and larger ones as a rounded rectangle.
 */
package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平的进度条
 */
public class HProgressBar extends View {


    //进度
    private float progress = 0f;
    //边框
    private float border = 2f;
    //边框颜色
    private int edgeColor = Color.parseColor("#00b3fe");
    //进度颜色
    private int progressColor = Color.parseColor("#00b3fe");

    /**
     * One Paint is shared by all three draw steps, so each step sets its own stroke width, colour
     * and style before drawing.
     */
    private Paint mPaint;
    private RectF mRectf;
    /**
     * Zero means not set yet; checkRadiusXY replaces it at draw time.
     */
    private float radiusX;
    private float radiusY;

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
        // Must run before drawing, because the draw steps use radiusX as the corner radius.
        checkRadiusXY();
        //--------------------------drawBg--------------------s
        drawBg(canvas);
        //--------------------------drawBg--------------------e

        //--------------------------drawEdge------------------s
        drawEdge(canvas);
        //--------------------------drawEdge------------------e

        //--------------------------drawProgress--------------s
        drawProgress(canvas);
        //--------------------------drawProgress--------------e

    }

    //白色背景
    private void drawBg(Canvas canvas) {
        mPaint.setStrokeWidth(0f);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mRectf = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
    }

    //边界
    private void drawEdge(Canvas canvas) {
        mPaint.setStrokeWidth(border);
        mPaint.setColor(edgeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the rectangle's edge, so insetting by half the border keeps the
        // whole stroke inside the view.
        mRectf = new RectF(border / 2, border / 2, getWidth() - border / 2, getHeight() - border / 2);
        canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
    }

    //进度
    private void drawProgress(Canvas canvas) {
        mPaint.setStrokeWidth(0f);
        mPaint.setColor(progressColor);
        mPaint.setStyle(Paint.Style.FILL);
        // r is half the height inside the border, the radius of the progress bar's rounded ends.
        float r = (getHeight() - 2 * border) * 1.0f / 2;
        float _w = (getWidth() - 2 * border) * progress;
        // A width up to one end-cap diameter cannot hold a rounded rectangle, so it is drawn as
        // two circle caps forming a lens.
        if (_w <= (r * 2)) {
            // q1 is the half angle in degrees of each cap: with r = 10 and _w = 10, (10 - 5) / 10
            // = 0.5 gives 60.
            double q1 = Math.acos((r - _w / 2) / r) * 180 / Math.PI;

            // The first circle sits so its right edge lands at border + _w; with border 2, r 10
            // and _w 10 it spans x from -8 to 12, and the arc from -60 to 60 degrees fills the cap
            // from x 7 to 12.
            float l = -(r - _w - border + r);
            float rr = l + 2 * r;
            float t = border;
            float b = t + 2 * r;

            RectF mRectf = new RectF(l, t, rr, b);
            canvas.drawArc(mRectf, (float) -q1, (float) (2f * q1), false, mPaint);

            // The second circle touches the left border; its arc from 120 to 240 degrees fills x 2
            // to 7, so the two caps meet at border + _w / 2.
            l = border;
            rr = l + 2 * r;
            t = border;
            b = t + 2 * r;
            mRectf = new RectF(l, t, rr, b);
            canvas.drawArc(mRectf, (float) (180 - q1), (float) (2f * q1), false, mPaint);

        } else {
            // Wide enough for full rounded ends, so a plain rounded rectangle of width _w is
            // drawn, with its radius reduced by the border to sit inside the edge.
            mRectf = new RectF(border, border, border + _w, getHeight() - border);
            canvas.drawRoundRect(mRectf, radiusX - border, radiusX - border, mPaint);
        }

    }

    public void setProgress(float progress) {
        // Values outside 0 to 1 are ignored and the previous progress is kept.
        if (progress < 0f || progress > 1f) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    private void checkRadiusXY() {
        // getWidth() / 2 is integer division, so a width of 101 caps the radius at 50.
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
