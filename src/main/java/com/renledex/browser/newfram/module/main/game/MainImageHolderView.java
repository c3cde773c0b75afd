/*
 * Builds one page of the main game banner carousel. createView inflates the banner item layout and
 * keeps its ImageView. UpdateUI then loads the entry's image URL into that view with Glide,
 * showing lunb_default while it loads. createView must run first, because imageView is set only
 * there. An empty URL leaves the view unchanged.
 */
package com.renledex.browser.newfram.module.main.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.MainBannerModel;

public class MainImageHolderView implements Holder<MainBannerModel.DataBean> {
    private ImageView imageView;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_banner_item_view,null);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, MainBannerModel.DataBean data) {
        if (!TextUtils.isEmpty(data.getImg())) {
            Glide.with(context).load(data.getImg()).placeholder(R.drawable.lunb_default).into(imageView);
        }
    }
}
