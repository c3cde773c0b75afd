/*
 * ListView that measures itself at its full content height, so it can sit inside a scrolling
 * container and show every row without scrolling on its own.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewInList extends ListView {

	public ListViewInList(Context context) {
		super(context);
	}

	public ListViewInList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewInList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {

	}

	// Measure with an unbounded height so every row is shown inside a scrolling parent
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size must fit in 30 bits;
		// shifting by 2 gives the largest such size, and AT_MOST lets ListView sum all its row
		// heights.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
