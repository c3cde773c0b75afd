/*
 * ListView adapter that shows each category's type_name, reusing row views through a holder kept
 * in the view tag. The activity fills it once through setData and reads the clicked category by
 * position from the same list it passed in.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GametypeModel;

import java.util.List;

/**
 * ListView adapter for the category list. setData must run before the list is shown, because
 * getCount reads mList without a null check.
 */
public class TribalGroupGameTypeAdapter extends BaseAdapter {

    private List<GametypeModel.DataBean> mList;
    /**
     * Shared across calls and reassigned in every getView, so it only refers to the current row
     * during that call.
     */
    ItemViewHolder hold;
    private Context context;
    private LayoutInflater inflater;

    public TribalGroupGameTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws the list.
     */
    public void setData(List<GametypeModel.DataBean> list) {
        mList = list;
        this.notifyDataSetChanged();


    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row; otherwise the holder comes back
        // from the tag, avoiding repeated findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tribal_group_game_type_list_item, null);
            hold = new ItemViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ItemViewHolder) convertView.getTag();
        }
        GametypeModel.DataBean bean = mList.get(position);
        hold.title_text.setText(bean.getType_name());
        return convertView;
    }

    /**
     * Only used to hold the title TextView; it is stored as a view tag, not managed by a
     * RecyclerView.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}
