/*
 * Lists MyboxModel entries, each showing a logo, the package name and its card string, plus a copy
 * control. Tapping the control passes the card to CommonUtils.copyText and then shows a toast with
 * the card and a fixed message. setData takes the first page as the list and appends later pages;
 * getItem returns null for an index past the end. Rows reuse adapter_item_mybox views through a
 * ViewHolder tag.
 */
package com.renledex.browser.game7724.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;

import java.util.List;

public class MyBoxAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private Activity mAct;
    private List<MyboxModel> beans;

    public MyBoxAdapter(Activity act) {
        this.mAct = act;
    }

    /**
     * Holds the row's logo, name, card and copy views so recycled rows skip the lookups.
     */
    class ViewHolder {
        public ImageView gamelist_title_imageview;
        public TextView nameTextView;
        public TextView zhuanban_textview;
        public TextView copy;


    }

    @Override
    public int getCount() {
        // A null list, before the first setData, counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public MyboxModel getItem(int position) {
        // An index past the end gives null instead of throwing, so callers must check. A null list
        // still throws, because the catch does not cover it.
        MyboxModel game = null;
        try {
            game = beans.get(position);
        } catch (IndexOutOfBoundsException e) {

        }
        return game;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position and shifts as pages are appended.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflated and searched only for a new row; a recycled row's holder comes back from its
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_item_mybox, null);
            viewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.gamelist_title_textview);
            viewHolder.zhuanban_textview = (TextView) convertView
                    .findViewById(R.id.zhuanban_textview);
            viewHolder.gamelist_title_imageview = (ImageView) convertView
                    .findViewById(R.id.gamelist_title_imageview);
            viewHolder.copy = (TextView) convertView
                    .findViewById(R.id.copy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DasBitmap.getInstance().display(viewHolder.gamelist_title_imageview, beans.get(position).getGame_logo());

        viewHolder.nameTextView.setText(beans.get(position).getPackage_name());
        // The card string is shown exactly as stored.
        viewHolder.zhuanban_textview.setText(beans.get(position).getCard());
        // The listener is replaced on each bind and captures position. It reads the card at click
        // time, so after the list changes it copies whatever item now sits at that position.
        viewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyText(mAct, beans.get(position).getCard());
                // The toast repeats the copied card text followed by a fixed suffix.
                CommonUtils.showToast(mAct,beans.get(position).getCard()+" 已复制成功！");
            }
        });
        return convertView;
    }

    public void setData(List<MyboxModel> data, boolean isPageOne) {
        // The first page is kept by reference and later pages are appended into that same list. A
        // first page must be set before any append.
        if (isPageOne)
            this.beans = data;
        else
            beans.addAll(data);
        notifyDataSetChanged();
    }
}
