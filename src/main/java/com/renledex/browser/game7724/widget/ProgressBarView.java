/*
 * A horizontal progress bar with a maximum of 100, so progress reads as a percentage.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin horizontal bar for page loading. setProgress takes 0..100.
 */
public class ProgressBarView extends ProgressBar {

	public ProgressBarView(Context context) {
		this(context, null);
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		// The horizontal style attribute is passed as the default style, so the bar draws
		// horizontally. The one-argument constructor also comes through here.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}

}
