package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling and tells whether it rests at its top or bottom.
 */
public class ScrollViewWithListenBottom extends ScrollView {
	/**
	 * Scrolling counts as stopped once no scroll change came for this many milliseconds.
	 */
	private static final int STOP_DELAY = 100;

	private OnScrollListener onScrollListener;

	private final Runnable scrollStopped = new Runnable() {
		@Override
		public void run() {
			if (onScrollListener != null) {
				onScrollListener.onScrollStopped();
			}
		}
	};

	public ScrollViewWithListenBottom(Context context) {
		super(context);
	}

	public ScrollViewWithListenBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewWithListenBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(l, t, oldl, oldt);
			onScrollListener.onScrolling();
			// Every change pushes the stop report back, so it fires once after the last one.
			removeCallbacks(scrollStopped);
			postDelayed(scrollStopped, STOP_DELAY);
		}
	}

	public boolean isAtTop() {
		return getScrollY() <= 0;
	}

	public boolean isAtBottom() {
		View child = getChildAt(0);
		if (child == null) {
			return true;
		}
		return getScrollY() + getHeight() >= child.getHeight();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollStopped);
		super.onDetachedFromWindow();
	}

	public interface OnScrollListener {
		void onScrollStopped();

		void onScrolling();

		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
