/*
 * Lets a screen hear, through one listener, that a new touch gesture has begun on the page, while
 * touch handling itself stays with XWalkView.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.xwalk.core.XWalkView;

/**
 * XWalkView that reports each touch on the page before the page gets it.
 */
public class XWebView extends XWalkView {

	private OnInterceptTouchEventOver mOnInterceptTouchEventOver;

	public XWebView(Context context) {
		super(context);
	}

	public XWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnInterceptTouchEventOver(OnInterceptTouchEventOver listener) {
		mOnInterceptTouchEventOver = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is reported, so the listener fires once per gesture and not for each
		// move.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mOnInterceptTouchEventOver != null) {
			mOnInterceptTouchEventOver.onInterceptOntouchEvent();
		}
		// The super result is returned unchanged.
		return super.onInterceptTouchEvent(ev);
	}

	public interface OnInterceptTouchEventOver {
		public void onInterceptOntouchEvent();
	}
}
