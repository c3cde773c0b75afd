/*
 * Makes a view draggable inside a FrameLayout by rewriting its left and top margins as the finger
 * moves, and turns a press that barely moves into a click. ACTION_DOWN records the finger's offset
 * from the current margins, ACTION_MOVE applies that offset clamped to the screen, and ACTION_UP
 * compares the release point with the press point. Every event is consumed, so the view's own
 * click handling never runs and the supplied OnClickListener takes its place.
 */
package com.renledex.browser.newfram.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.utils.ScreenUtils;

public class DragTouchListener implements View.OnTouchListener {

    private ViewGroup mViewGroup;
    View.OnClickListener l;

    public DragTouchListener(ViewGroup viewGroup, View.OnClickListener l) {
        mViewGroup = viewGroup;
        this.l = l;
    }

    private int xDelta;
    private int yDelta;
    int dx = 0;
    int dy = 0;
    int ux = 0;
    int uy = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // The offset from the finger to the view's top-left corner keeps the view from
                // jumping: a press at X 500 with leftMargin 100 gives xDelta 400, and a move to X
                // 650 sets leftMargin 250.
                xDelta = X - lParams.leftMargin;
                yDelta = Y - lParams.topMargin;
                dx = X;
                dy = Y;
                break;
            case MotionEvent.ACTION_UP:
                ux = X;
                uy = Y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                int xDistance = X - xDelta;
                int yDistance = Y - yDelta;
                // Margins are held between 0 and the screen size less 40 pixels, so the view's
                // top-left corner stays on screen.
                int maxWidth = ScreenUtils.getScreenWidth() - 40;
                if (xDistance < 0) {
                    xDistance = 0;
                } else if (xDistance > maxWidth) {
                    xDistance = maxWidth;
                }
                int maxHeight = ScreenUtils.getScreenHeight() - 40;
                if (yDistance < 0) {
                    yDistance = 0;
                } else if (yDistance > maxHeight) {
                    yDistance = maxHeight;
                }
                layoutParams.leftMargin = xDistance;
                layoutParams.topMargin = yDistance;
                view.setLayoutParams(layoutParams);
                break;
        }

        // The switch has already stored the release point, so it is compared here with the press
        // point; movement under 4 pixels on both axes counts as a click.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                && Math.abs(ux - dx) < 4 && Math.abs(uy - dy) < 4) {
            // 处理点击事件
            if (l != null) {
                l.onClick(view);
            }
        }
        mViewGroup.invalidate();
        return true;
    }
}
