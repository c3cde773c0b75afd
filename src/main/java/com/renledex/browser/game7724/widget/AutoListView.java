/*
 * Tracks the finger at the top of the list to slide a hidden refresh header into view, and raises
 * onRefresh when the header is released far enough. It also watches scroll state and raises onLoad
 * when the list stops at the footer. Callers close each cycle: onRefreshComplete hides the header
 * again, onLoadComplete allows the next load, and setResultSize decides whether more pages may be
 * requested. The header moves through DONE, PULL, RELEASE and REFRESHING, then back to DONE.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header at position 0 and a load-more footer. The header and
 * footer are not clickable, so item clicks arrive with positions shifted by one: position n is
 * row n - 1 of the adapter.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * A page with fewer rows than this is the last one.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * The header moves one pixel for every RATIO pixels the finger travels.
	 */
	private static final int RATIO = 3;

	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	private LinearLayout header;
	private TextView headerTip;
	private TextView footer;
	/**
	 * Height of both the header row and the footer: 50dp in pixels, for example 150 on a 3x
	 * screen.
	 */
	private int headerHeight;

	private int firstVisibleItem;
	private int scrollState;
	/**
	 * Whether startY holds the point the current pull is measured from.
	 */
	private boolean isRecorded;
	private int startY;
	private int state = DONE;

	private boolean isRefreshable = true;
	private boolean isLoading;
	/**
	 * True once a short page has arrived. It blocks further onLoad calls until setResultSize sees
	 * a full page.
	 */
	private boolean isLoadFull;

	public AutoListView(Context context) {
		super(context);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());

		header = new LinearLayout(context);
		headerTip = new TextView(context);
		headerTip.setGravity(Gravity.CENTER);
		header.addView(headerTip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		// A top padding of minus the header height pushes the header out of sight. Pulling down
		// shrinks the negative padding.
		setHeaderTopPadding(-headerHeight);
		// Passing false makes the header unselectable, as with the footer below.
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		// Uses AbsListView.LayoutParams because the footer is a direct child of the list.
		footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		footer.setText("加载中...");
		addFooterView(footer, null, false);

		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * Turns pull-to-refresh off, for lists that are not loaded from the server.
	 */
	public void setRefreshFalse() {
		isRefreshable = false;
	}

	public void onRefreshComplete() {
		state = DONE;
		// Returning to DONE resets the text and hides the header.
		refreshHeaderViewByState();
	}

	public void onLoadComplete() {
		// Until this is called, no further onLoad is raised.
		isLoading = false;
	}

	/**
	 * Takes the number of rows the last request returned. A short page ends the paging until the
	 * next full page arrives (after a refresh, for example).
	 */
	public void setResultSize(int resultSize) {
		// Example: 10 rows keep paging on, 7 rows show "all loaded", and 0 rows show "nothing
		// more".
		if (resultSize == 0) {
			isLoadFull = true;
			footer.setText("没有更多了");
		} else if (resultSize < PAGE_SIZE) {
			isLoadFull = true;
			footer.setText("已加载全部");
		} else {
			isLoadFull = false;
			footer.setText("上拉加载更多");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// The next page is asked for once the list comes to rest with the footer in view.
		if (onLoadListener != null && scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			isLoading = true;
			footer.setText("加载中...");
			onLoadListener.onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a press made while the first row is at the top can start a pull.
				if (firstVisibleItem == 0) {
					isRecorded = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				whenMove(ev);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Letting go before the threshold drops back to DONE. Letting go past it starts a
				// refresh.
				if (state == PULL) {
					state = DONE;
				} else if (state == RELEASE) {
					state = REFRESHING;
					// The header stays open in REFRESHING until onRefreshComplete is called.
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}
				}
				refreshHeaderViewByState();
				isRecorded = false;
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void whenMove(MotionEvent ev) {
		if (!isRefreshable || onRefreshListener == null) {
			return;
		}
		// A press made while the list was scrolled down gets its starting point here, once the
		// list reaches the top during the drag.
		if (!isRecorded) {
			if (firstVisibleItem != 0) {
				return;
			}
			isRecorded = true;
			startY = (int) ev.getY();
		}
		// Example with headerHeight 150: a 180-pixel drag gives space 60 and top padding −90, so
		// the header is partly shown. A 480-pixel drag gives space 160, which is over 150, so the
		// state switches to RELEASE.
		int space = ((int) ev.getY() - startY) / RATIO;
		int topPadding = space - headerHeight;
		// No case handles REFRESHING, so dragging leaves the open header alone.
		switch (state) {
			case DONE:
				if (space > 0) {
					state = PULL;
					refreshHeaderViewByState();
				}
				break;
			case PULL:
				setHeaderTopPadding(topPadding);
				// RELEASE is entered only while the finger is actually scrolling the list.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL && space > headerHeight) {
					state = RELEASE;
					refreshHeaderViewByState();
				} else if (space <= 0) {
					state = DONE;
					refreshHeaderViewByState();
				}
				break;
			case RELEASE:
				setHeaderTopPadding(topPadding);
				if (space > 0 && space <= headerHeight) {
					state = PULL;
					refreshHeaderViewByState();
				} else if (space <= 0) {
					state = DONE;
					refreshHeaderViewByState();
				}
				break;
		}
	}

	private void refreshHeaderViewByState() {
		switch (state) {
			case DONE:
				headerTip.setText("下拉刷新");
				setHeaderTopPadding(-headerHeight);
				break;
			case PULL:
				headerTip.setText("下拉刷新");
				break;
			case RELEASE:
				headerTip.setText("松开刷新");
				break;
			case REFRESHING:
				headerTip.setText("正在刷新...");
				setHeaderTopPadding(0);
				break;
		}
	}

	private void setHeaderTopPadding(int topPadding) {
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(), header.getPaddingBottom());
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
