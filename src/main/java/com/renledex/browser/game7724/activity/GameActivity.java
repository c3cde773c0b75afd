/*
 * Shows the user_center_activity layout, then reads a RecommendationModel parcel from the
 * launching Intent's extras under the key "recommendationModel" before initView runs.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renledex.browser.R;
import com.renledex.browser.game7724.model.RecommendationModel;

public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_activity);
		Intent intent = getIntent();
		RecommendationModel recommendationModel = intent.getExtras().getParcelable("recommendationModel");
		initView();
	}

	private void initView() {

	}

}
