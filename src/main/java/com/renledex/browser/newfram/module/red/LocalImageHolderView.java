/*
 * Supplies the views for one banner page showing a notice entry. createView inflates the page
 * layout and caches its image and text views in fields. UpdateUI then fills those cached views for
 * a given item, so createView must run first on the same instance.
 */
package com.renledex.browser.newfram.module.red;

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

public class LocalImageHolderView implements Holder<RedNoticeModel.DataBean> {

    private TextView textView;

    private RoundedImageView imageView;

    @Override
    public View createView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.red_main_banner_item_view, null);
        imageView = (RoundedImageView) view.findViewById(R.id.img);
        textView = (TextView) view.findViewById(R.id.info_text);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, RedNoticeModel.DataBean data) {
        // The content is parsed as HTML, so tags in the server text become styling rather than
        // showing as literal markup.
        textView.setText(Html.fromHtml(data.getContent()));
        // Glide is skipped when there is no head image URL, so no load request is made for an
        // empty address.
        if (!TextUtils.isEmpty(data.getHead_img()))
            Glide.with(context).load(data.getHead_img()).into(imageView);
    }
}
