/*
 * Posts a self-repeating task on the view's handler that moves forward one page per interval.
 * startAutoScroll begins the loop, and dispatchTouchEvent pauses it on a touch and resumes it when
 * the finger lifts. Attaching the view restarts the loop and detaching cancels it, while
 * isAutoScroll records whether it should be running.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every interval. With cycle on, the last page is followed
 * by the first. A finger on the pager holds the scrolling until it is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	private boolean isCycle = true;
	private boolean isAutoScroll = false;
	/**
	 * Set only when a touch stopped scrolling that was running, so lifting the finger never starts
	 * scrolling that was off.
	 */
	private boolean isStoppedByTouch = false;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			// Reposting itself keeps the loop going. A changed interval takes effect from the next
			// post.
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing pending posts first keeps only one chain alive when this is called repeatedly.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	private void stopAutoScroll() {
		isAutoScroll = false;
		removeCallbacks(scrollTask);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 1) {
			return;
		}
		// Example with 3 pages while on the last one: next is 3, so with cycle on it goes to 0;
		// otherwise the pager stays put.
		int next = getCurrentItem() + 1;
		if (next >= count) {
			if (!isCycle) {
				return;
			}
			next = 0;
		}
		setCurrentItem(next, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
			isStoppedByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& isStoppedByTouch) {
			isStoppedByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// isAutoScroll stays set, so onAttachedToWindow resumes scrolling.
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
