/*
 * Serves a fixed list of page views to a ViewPager, adding and removing them as the pager asks.
 * Each time a page is added, its enter button is shown and wired on the last page and hidden on
 * the others.
 */
package com.renledex.browser.game7724.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.browser.R;

import java.util.List;

/**
 * Pages of the first-run guide. Only the last page shows its enter button, and that button takes
 * the given click listener.
 */
public class WelcomePagerAdapter extends PagerAdapter {
	private List<View> mViews;
	private View.OnClickListener mOnClickListener;

	public WelcomePagerAdapter(List<View> views, Context context, View.OnClickListener onClickListener) {
		this.mViews = views;
		this.mOnClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return mViews != null ? mViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own view, because instantiateItem returns the view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		View enterBtn = view.findViewById(R.id.welcom_item_layout_btn);
		// Pages without an enter button are added as they are.
		if (enterBtn != null) {
			if (position == getCount() - 1) {
				enterBtn.setVisibility(View.VISIBLE);
				enterBtn.setOnClickListener(mOnClickListener);
			} else {
				enterBtn.setVisibility(View.GONE);
			}
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view from the pager but leaves it in the list, so it can be added again
		// later.
		container.removeView((View) object);
	}
}
