package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five small stars showing a game's score, in half-star steps. It only displays.
 */
public class ScoreView extends RatingBar {

	public ScoreView(Context context) {
		this(context, null);
	}

	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.ratingBarStyleSmall);
		setNumStars(5);
		setStepSize(0.5f);
		setIsIndicator(true);
	}

	/**
	 * A score of 4.5 lights four and a half stars.
	 */
	public void setScore(float score) {
		setRating(score);
	}

}
