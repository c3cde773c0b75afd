/*
 * Fills a ListView with GiftGameModel rows that can arrive one page at a time. setData either
 * takes the first page as the list or appends a later page to it, then tells the list to redraw.
 * getView reuses adapter_item_gift rows through a ViewHolder tag. Each row shows the game's logo,
 * its name, a label with the total gift count and, in red, the count that can still be claimed.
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
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.utils.DasBitmap;

import java.util.List;

public class GiftCollectionAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private Activity mAct;
    private List<GiftGameModel> beans;

    public GiftCollectionAdapter(Activity act) {
        this.mAct = act;
    }

    class ViewHolder {
        public ImageView iconView;
        public TextView nameTextView;
        public TextView zhuanban_textview;
        public TextView renqiTextView;
        public ImageView adapter_item_my_button;
        public TextView category_layout;
    }

    @Override
    public int getCount() {
        // A list that is still null counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GiftGameModel getItem(int position) {
        // Only an out-of-range index is turned into null; callers must check for it. A null list
        // is not covered by the catch and still throws.
        GiftGameModel game = null;
        try {
            game = beans.get(position);
        } catch (IndexOutOfBoundsException e) {
        }

        return game;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids change as pages are appended.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and searched; recycled rows bring their ViewHolder back
        // through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_item_gift, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.gamelist_title_imageview);
            viewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.gamelist_title_textview);
            viewHolder.category_layout = (TextView) convertView
                    .findViewById(R.id.category_layout);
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
        DasBitmap.getInstance().display(viewHolder.iconView, beans.get(position).getGame_logo());

        viewHolder.nameTextView.setText(beans.get(position).getGame_name());
        // Despite its name, category_layout is a TextView here. It gets the plain label, so
        // count_val 12 shows the label then 12.
        viewHolder.category_layout.setText("礼包数:" + beans.get(position).getCount_val());
        // get_val is wrapped in a red font tag and parsed by Html.fromHtml, so 3 shows the label
        // followed by 3 in red.
        viewHolder.zhuanban_textview.setText(Html.fromHtml("可领礼包数:<font color='red'>"
                + beans.get(position).getGet_val()
                + "</font>"));

        return convertView;
    }

    public void setData(List<GiftGameModel> data, boolean isPageOne) {
        // The first page is kept by reference. Later pages are added into that same list object,
        // so the caller's first-page list grows too. A first page must be set before any append,
        // since there is no list to add to until then.
        if (isPageOne)
            this.beans = data;
        else
            beans.addAll(data);
        notifyDataSetChanged();
    }
}
