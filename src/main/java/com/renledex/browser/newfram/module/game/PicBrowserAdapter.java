/*
 * Pages a ready-made list of views and, when the pager asks for a page, loads the picture URL at
 * the same index into that view's image. The page count follows the view list alone, so the
 * picture list must be at least as long. Each page's key is the view itself, which ties
 * instantiateItem, isViewFromObject and destroyItem together.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;

import java.util.List;

/**
 * One page per picture URL. Each page loads its picture into the picbrowser_item image, and a tap
 * on it goes to the given listener.
 */
public class PicBrowserAdapter extends PagerAdapter {
    private List<View> mViews;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private List<String> mPicList;

    public PicBrowserAdapter(List<View> views, Context context, View.OnClickListener onClickListener, List<String> picList) {
        mViews = views;
        mContext = context;
        mOnClickListener = onClickListener;
        mPicList = picList;
    }

    @Override
    public int getCount() {
        // A null view list gives an empty pager instead of a crash.
        return mViews != null ? mViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views come from the given list and are not inflated here, so each must contain R.id.img.
        // destroyItem removes the view from the container again, which lets the same view be added
        // on a later visit.
        View view = mViews.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        // Glide shows ic_default until the picture at this index arrives. The index must exist in
        // mPicList as well as in mViews.
        Glide.with(mContext).load(mPicList.get(position)).placeholder(R.drawable.ic_default).into(imageView);
        view.setOnClickListener(mOnClickListener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
