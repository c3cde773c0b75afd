/*
 * Shows search history strings as text rows. When a click listener is set, each bound row carries
 * its string as the view tag and shares that one listener, so the listener can read the tag to
 * learn which entry was tapped. Rows bound before the listener was set have no listener until they
 * are bound again.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;

import java.util.List;

/**
 * 搜索历史adapter
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemHolderView> {
    View.OnClickListener mOnClickListener;
    Context mContext;

    List<String> list;

    public HistoryAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setmOnClickListener(View.OnClickListener mClickListener) {
        this.mOnClickListener = mClickListener;
    }

    /**
     * Appends to the list given to the constructor without notifying, so the caller must trigger a
     * refresh for the new rows to show.
     */
    public void addData(List<String> newlist) {
        this.list.addAll(newlist);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(
                R.layout.search_history_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        holder.titleText.setText(list.get(position));
        if (null != mOnClickListener){
            holder.itemView.setTag(list.get(position));
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView titleText;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
