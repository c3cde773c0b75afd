/*
 * Lists report types in a RecyclerView, with one text row per ReportType showing its name. Binding
 * stores the item's id as the name view's plain tag and the position as the row's keyed tag. A
 * click listener reads that position back and passes it to the caller. The listener is wired only
 * when a holder is created, and only if one was set beforehand.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game7724.hezi.entity.ReportType;

import java.util.List;

public class ReportTypesAdapter extends CommonAdapter<ReportType> {


    /**
     * Resource id used as the setTag key, as View.setTag(int, Object) requires an id rather than
     * an arbitrary int.
     */
    private final int VIEW_TAG_KEY;

    public ReportTypesAdapter(Context context, List<ReportType> data) {
        super(context, data, "item_list_report_type");
        VIEW_TAG_KEY = getResId("view_tag_key");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportTypesAdapter.ItemHolderView holder = new ItemHolderView(parent);
        if (mOnItemClickListener != null) {
            holder.getItemView().setClickable(true);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parses the Integer position stored at bind time back from its string form.
                    int postion = Integer.parseInt(v.getTag(VIEW_TAG_KEY).toString());
                    mOnItemClickListener.onClick(v, postion);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        super.onBindViewHolder(_holder, position);
        if (_holder instanceof ItemHolderView) {
            ItemHolderView holder = (ItemHolderView) _holder;
            ReportType item = getItem(position);
            holder.tviewTypeName.setText(item.getName());
            // A separate plain tag on the name view, so code holding that view can read the report
            // type's id without the list.
            holder.tviewTypeName.setTag(item.getId());
            holder.getItemView().setTag(VIEW_TAG_KEY, position);
        }
    }

    //xml里先定义holder的item
    private class ItemHolderView extends RecyclerView.ViewHolder {
        private TextView tviewTypeName = (TextView) itemView.findViewById(getResId("item_list_report_type_name"));

        public ItemHolderView(ViewGroup parent) {
            // Passing parent with attachToRoot false gives the row layout params from the
            // RecyclerView without adding it, since the RecyclerView attaches rows itself.
            super(LayoutInflater.from(context).inflate(mItemLayoutId, parent, false));
        }

        public final View getItemView() {
            return itemView;
        }
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }


}
