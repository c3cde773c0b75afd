/*
 * Pager adapter for banners. setData builds one full-size ImageView per banner. instantiateItem
 * reattaches the view for a position, loads its image and sets a click that passes the view and
 * the banner to an OnPageListener. The views are made once per setData and reused across pages,
 * and the View form of destroyItem does nothing.
 */
package com.renledex.browser.game7724.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.model.Game7724BannerModel;
import com.renledex.browser.game7724.utils.DasBitmap;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BasePagerAdapter<Game7724BannerModel>
		implements IconPagerAdapter {
	private ArrayList<Game7724BannerModel> ascorllBeans = new ArrayList<Game7724BannerModel>();
	private ArrayList<View> views = new ArrayList<View>();

	private Context mContext;
	private boolean loop;

	public GalleryAdapter(Context mContext) {
		this.mContext = mContext;
		views.clear();
	}
	
	public Game7724BannerModel getData(int position) {
		// ascorllBeans is never null, so this returns a list element, and position must be in
		// range.
		return ascorllBeans != null ? ascorllBeans.get(position) : null;
	}
	@Override
	public int getIconResId(int index) {
		return R.drawable.ic_logo;
	}

	@Override
	public void setData(List beans) {
		// Null or empty input returns early, so the previous banners and views stay.
		if (beans == null || beans.size() == 0)
			return;
		ascorllBeans.clear();
		views.clear();
		ascorllBeans.addAll(beans);
		for (int i = 0; i < ascorllBeans.size(); i++) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(iv);
		}
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View imageView = null;
		try {
			// Wraps position into range. With 3 views, position 4 gives view 1.
			int rightPosition = position % views.size();
			imageView = views.get(rightPosition);
			ViewPager viewPager = (ViewPager) container;
			// The same view object is reused, so it is removed before it is added again; adding a
			// view that already has a parent throws.
			viewPager.removeView(imageView);
			viewPager.addView(imageView);
			if (ascorllBeans != null && ascorllBeans.size() > rightPosition) {
				DasBitmap.getInstance().displayBig(imageView,
						ascorllBeans.get(position).img);
			}
			final int index = position;
			final View img = imageView;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPageListener != null){
						onPageListener.onPageCallback(img, ascorllBeans.get(index));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return imageView;
	}

	/**
	 * Null until setOnPageChangedListener is called; banner taps do nothing before then.
	 */
	OnPageListener onPageListener;
	public void setOnPageChangedListener(OnPageListener onPageListener){
		this.onPageListener = onPageListener;
	}
	public interface OnPageListener{
		public void onPageCallback(View imageView,Object data);
	}
	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		// Pages match by identity, since instantiateItem returns the view itself as the key.
		return view == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Parcelable saveState() {
		// Saves no pager state.
		return null;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

}
