/*
 * Fills a ListView with RecommendationModel rows using the adapter_item_gift_progressbar layout.
 * setData keeps the given list and requests a redraw; getCount is zero until then. getView
 * inflates a row only when none is recycled and caches its child views in a ViewHolder tag. It
 * fills in the logo, name, game type and the rand_visits figure, which is shown in red.
 */
package com.renledex.browser.game7724.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.DasBitmap;

import java.util.List;

/**
 * 说明 推荐适配器
 */
public class GiftProgressBarAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private Activity mAct;
    private List<RecommendationModel> beans;

    public GiftProgressBarAdapter(Activity act) {
        this.mAct = act;
    }

    /**
     * Caches a row's child views so a recycled row needs no findViewById calls.
     */
    class ViewHolder {
        public ImageView iconView;
        public TextView nameTextView;
        public TextView zhuanban_textview;
        public TextView renqiTextView;
        public ImageView adapter_item_my_button;
    }

    @Override
    public int getCount() {
        // A null list, before the first setData, yields no rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public RecommendationModel getItem(int position) {
        // Data must be set and the position must be in range; nothing here guards either.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and lookups happen once per new row; the tag set below hands the holder back
        // on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A null parent means the root's layout params are not resolved against the ListView.
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_item_gift_progressbar, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.gamelist_title_imageview);
            viewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.gamelist_title_textview);
            viewHolder.zhuanban_textview = (TextView) convertView
                    .findViewById(R.id.zhuanban_textview);
            viewHolder.renqiTextView = (TextView) convertView
                    .findViewById(R.id.renqi_textview);
            viewHolder.adapter_item_my_button = (ImageView) convertView
                    .findViewById(R.id.adapter_item_my_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DasBitmap.getInstance().display(viewHolder.iconView, beans.get(position).game_logo);

        viewHolder.nameTextView.setText(beans.get(position).game_name);
        viewHolder.zhuanban_textview.setText(beans.get(position).game_type);
        // The value goes inside a red font tag for Html.fromHtml, so rand_visits 85 shows the
        // label then 85 in red. Markup in the value would be parsed as well.
        viewHolder.renqiTextView.setText(Html.fromHtml("人气:<font color='red'>"
                + beans.get(position).rand_visits
                + "</font>"));

        return convertView;
    }

    public void setData(List<RecommendationModel> data) {
        // The caller's list is kept by reference, not copied, so the caller's later edits show
        // after the next notifyDataSetChanged.
        this.beans = data;
        notifyDataSetChanged();
    }
}
