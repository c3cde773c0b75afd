/*
 * Supplies the view for each notice entry in a ConvenientBanner carousel. createView inflates the
 * item layout and keeps its image and text views, and UpdateUI then fills those same views for one
 * entry, so createView must run first on each holder.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedNoticeModel;

/**
 * 轮播图
 */
public class CashNoticeHolderView implements Holder<RedNoticeModel.DataBean> {
    private RoundedImageView imageView;
    private TextView textView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_cash_notice_item_view, null);
        imageView = (RoundedImageView) view.findViewById(R.id.img);
        textView = (TextView) view.findViewById(R.id.info_text);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, RedNoticeModel.DataBean data) {
        // The content is parsed as HTML, so markup in it shows as styled text rather than raw
        // tags.
        textView.setText(Html.fromHtml(data.getContent()));
        // An empty or null URL starts no Glide load and leaves the image view as it is.
        if (!TextUtils.isEmpty(data.getHead_img())) {
            Glide.with(context).load(data.getHead_img()).into(imageView);
        }
    }
}
