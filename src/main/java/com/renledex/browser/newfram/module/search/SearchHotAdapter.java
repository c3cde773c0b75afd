/*
 * Lists hot-search entries by their title. When a click listener is set, every row shares that one
 * listener and carries its title as a tag, so the listener reads the tag to learn which entry was
 * tapped.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.HotSearchModel;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.ItemHolderView> {
    List <HotSearchModel> list;
    Context mContext;
    View.OnClickListener mOnClickListener;

    int type=0;


    public SearchHotAdapter(Context context, List <HotSearchModel> list) {
        mContext=context;
        this.list=list;

    }

    public void setmOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;

    }

    public void setType(int type) {
        this.type = type;
    }

    public void addData(List<HotSearchModel> list){
       // Appends to the same list object given to the constructor and sends no change notification
       // itself.
       this.list.addAll(list);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.search_hot_list_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final HotSearchModel data=list.get(position);
        holder.titleText.setText(data.getTitle());
        // The tag is set only when a listener exists, because only the listener reads it.
        if(mOnClickListener!=null){
            holder.itemView.setTag(data.getTitle());
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list==null?0:list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder{
        public TextView titleText;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.text);
        }
    }

}
