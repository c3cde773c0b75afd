/*
 * Backs a ViewPager banner in which each GiftBanner item gets one ImageView, created in setData
 * and reused whenever its page is shown. setData copies the items into ascorllBeans and builds a
 * views list of the same length, so getCount equals the number of banners. instantiateItem maps a
 * position onto a stored view with a modulo, reattaches it to the pager and asks DasBitmap to show
 * the banner image. It also sets a click that hands the view and its item to the registered
 * OnPageListener. Through IconPagerAdapter, every page reports the same icon.
 */
package com.renledex.browser.game7724.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.utils.DasBitmap;

import java.util.ArrayList;
import java.util.List;

public class GiftBannerGalleryAdapter extends BasePagerAdapter<GiftBanner> implements
        IconPagerAdapter {
    /**
     * Holds the banners in page order. setData only clears and refills this list, never replaces
     * it, so it is never null.
     */
    private ArrayList<GiftBanner> ascorllBeans = new ArrayList<>();
    /**
     * One ImageView per banner, at the same index as its item in ascorllBeans.
     */
    private ArrayList<View> views = new ArrayList<>();
    private Context mContext;

    public GiftBannerGalleryAdapter(Context context) {
        super();
        mContext = context;
        views.clear();

    }

    /**
     * Looks up the banner at a page index, which must lie within the current list.
     */
    public GiftBanner getData(int position) {
        return ascorllBeans != null ? ascorllBeans.get(position) : null;
    }

    @Override
    public int getIconResId(int index) {
        // Every index gets the same app logo resource.
        return R.drawable.ic_logo;
    }

    @Override
    public void setData(List beans) {
        // A null or empty list is ignored, so the previous banners stay instead of being cleared.
        if (beans == null || beans.size() == 0)
            return;
        ascorllBeans.clear();
        views.clear();
        ascorllBeans.addAll(beans);
        for (int i = 0; i < ascorllBeans.size(); i++) {
            ImageView iv = new ImageView(mContext);
            // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(iv);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Counted from views rather than ascorllBeans; after setData both lists have the same
        // size.
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View imageView = null;
        try {
            final int rightPosition = position % views.size();
            final View img;
            imageView = views.get(rightPosition);
            // The same ImageView comes back each time its page is instantiated, and a view can
            // have only one parent, so it is removed before being added again.
            img = imageView;
            ((ViewPager) container).removeView(imageView);
            ((ViewPager) container).addView(imageView);
            if (ascorllBeans != null && ascorllBeans.size() > rightPosition) {
                DasBitmap.getInstance().displayBig(imageView,
                        ascorllBeans.get(position).getImg_url());
            }
            // The raw position is captured so the click looks its item up only when tapped.
            final int index = position;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageListener != null)
                        onPageListener.onPageCallback(img, ascorllBeans.get(index));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }

    /**
     * Leaves the view attached; the next instantiateItem for it removes and re-adds it anyway.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    OnPageListener onPageListener;
    private boolean loop;

    /**
     * Receives the tapped banner view and its GiftBanner item, typed as Object.
     */
    public interface OnPageListener {
        void onPageCallback(View img, Object item);
    }

    public void setOnPageChangedListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // A page is identified by its view, which is the object instantiateItem returns.
        return view == arg1;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state.
        return null;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
