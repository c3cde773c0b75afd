/*
 * Scroll view that adds no behaviour of its own; its constructor passes the XML attributes to
 * ScrollViewWithListenBottom, from which all behaviour comes.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import java.lang.reflect.Field;

public class DasScrollView extends ScrollViewWithListenBottom {
	private static final String TAG = "DasScrollView";
	private GestureDetector mGestureDetector;

	protected Field scrollView_mScroller;

	private int Scroll_height = 0;
	private int view_height = 0;
	public DasScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
