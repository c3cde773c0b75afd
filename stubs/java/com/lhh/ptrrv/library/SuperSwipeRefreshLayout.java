/*
 * Stand-in for the pull-to-refresh library's SuperSwipeRefreshLayout (com.lhh.ptrrv.library),
 * written from its callers: the support library's SwipeRefreshLayout, with a pull listener that
 * also hears the pull distance, a default footer, and switches for refresh and load-more.
 */
package com.lhh.ptrrv.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Extends SwipeRefreshLayout to track the pull distance from both direct touches and nested
 * scrolls and report it to the listener. The listener also hears onPullEnable whenever the
 * distance crosses 64dp, and onRefresh when a gesture ends with refreshing just begun. While
 * mTargetScrollWithLayout is set, the last child moves down by half the distance, capped at the
 * trigger distance. For example, at density 2 the trigger is 128px, so a 300px pull moves it
 * min(300, 256) / 2 = 128. The footer it builds starts hidden.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private static final int TRIGGER_DISTANCE_DP = 64;

    private OnPullRefreshListener mPullRefreshListener;
    private boolean mTargetScrollWithLayout = true;
    private int mTriggerDistance;
    private int mPullDistance;
    private boolean mPullEnable;
    private float mDownY;

    /**
     * Shown under the content while more items load; made by addDefaultFooterView.
     */
    protected View mFooterView;
    protected boolean mLoadMoreEnable = true;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * The listener hears onRefresh as soon as a pull is let go far enough to start refreshing.
     */
    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    /**
     * The default header is the layout's own spinner; this gives it its colours.
     */
    public void addDefaultHeaderView() {
        setColorSchemeColors(Color.parseColor("#FF8800"), Color.parseColor("#3F9FFF"),
                Color.parseColor("#4CAF50"));
    }

    public void addDefaultFooterView() {
        if (mFooterView != null) {
            return;
        }
        LinearLayout footer = new LinearLayout(getContext());
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(getContext());
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        footer.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(getContext());
        textView.setText("正在加载...");
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(textView);
        footer.setVisibility(View.GONE);
        mFooterView = footer;
    }

    public void setLoadMoreEnadble(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * When set, the content follows the finger down while it pulls.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isEnabled() && !isRefreshing()) {
                    updatePullDistance((int) Math.max(0, ev.getY() - mDownY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updatePullDistance(0);
                notifyIfRefreshStarted(wasRefreshing);
                break;
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        if (dy > 0 && mPullDistance > 0) {
            updatePullDistance(Math.max(0, mPullDistance - dy));
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed < 0 && isEnabled() && !isRefreshing() && !canChildScrollUp()) {
            updatePullDistance(mPullDistance - dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        updatePullDistance(0);
        notifyIfRefreshStarted(wasRefreshing);
    }

    private void notifyIfRefreshStarted(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && mPullRefreshListener != null) {
            mPullRefreshListener.onRefresh();
        }
    }

    private void updatePullDistance(int distance) {
        if (distance == mPullDistance) {
            return;
        }
        mPullDistance = distance;
        if (mTargetScrollWithLayout && getChildCount() > 0) {
            // The spinner is the first child; the content comes after it.
            getChildAt(getChildCount() - 1).setTranslationY(Math.min(distance, mTriggerDistance * 2) / 2);
        }
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onPullDistance(distance);
            boolean enable = distance >= mTriggerDistance;
            if (enable != mPullEnable) {
                mPullEnable = enable;
                mPullRefreshListener.onPullEnable(enable);
            }
        }
    }
}
