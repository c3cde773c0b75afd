/*
 * Shows a text label above a horizontal progress bar while the engine loads, inside a vertical
 * LinearLayout. LoadingStart creates its views once and adds them, LoadingProgress moves the bar,
 * and LoadingFinish removes everything. LoadingProgress needs a prior LoadingStart, since the bar
 * does not exist before it.
 */
package com.renledex.browser.game7724.layabox;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.game7724.layabox.iexternalinterface.ILoadingView;

public class LoadingView extends LinearLayout implements ILoadingView 
{
	private ProgressBar mProgressBar = null;
	private Context mContext = null;
	private LinearLayout mLayout = null;
	private TextView mTv = null;
	public LoadingView(Context context)
	{
		super(context);
		mContext = context;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(lp);
	}
	public void LoadingStart() 
	{
		if(mTv == null)
		{
			mTv = new TextView(mContext);
		}
		if(mProgressBar == null)
		{
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		}
		mTv.setText("正在加载laya引擎，请稍后...");
		// The bar fills the width at a fixed height of 50 pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
		lp.gravity = Gravity.CENTER;
		// The bar runs from 0 to 100, so LoadingProgress expects values in that range.
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(VISIBLE);
		// The same label and bar are re-added on each call, so LoadingFinish must run before a
		// second LoadingStart; adding a view that already has a parent throws
		// IllegalStateException.
		addView(mTv);
		addView(mProgressBar, lp);
	}
	public void LoadingProgress(int progress) 
	{
		mProgressBar.setProgress(progress);
	}
	public void LoadingFinish() 
	{
		removeAllViews();
	}
}
