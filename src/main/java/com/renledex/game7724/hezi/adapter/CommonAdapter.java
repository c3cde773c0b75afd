package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.renledex.game7724.hezi.common.ResNames;

import java.util.List;

/**
 * Base of the list adapters. The item layout is found by its resource name, and the list is the
 * caller's own, so changes to it show after a notify.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> mData;
    protected int mItemLayoutId;
    private ResNames mResNames;

    public CommonAdapter(Context context, List<T> data, String itemLayoutName) {
        this.context = context;
        this.mData = data;
        this.mResNames = new ResNames(context);
        this.mItemLayoutId = getResId(itemLayoutName);
    }

    protected int getResId(String name) {
        return mResNames.getResId(name);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
