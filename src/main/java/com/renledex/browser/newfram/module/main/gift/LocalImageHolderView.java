/*
 * Builds one page of the gift banner carousel in the same way as the main banner holder, using the
 * same item layout and placeholder. The difference is that it reads getImg_url from a GiftBanner.
 * imageView is set only in createView, so that call must come before UpdateUI.
 */
package com.renledex.browser.newfram.module.main.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.GiftBanner;

/**
 * 礼包轮播图的图片项
 */
public class LocalImageHolderView implements Holder<GiftBanner> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_banner_item_view, null);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, GiftBanner data) {
        // With an empty URL no load is started, so a reused page keeps the image it showed last.
        if (!TextUtils.isEmpty(data.getImg_url())) {
            Glide.with(context).load(data.getImg_url()).placeholder(R.drawable.lunb_default).into(imageView);
        }
    }
}
