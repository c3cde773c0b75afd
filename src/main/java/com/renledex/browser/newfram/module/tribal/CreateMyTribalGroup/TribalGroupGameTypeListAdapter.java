/*
 * RecyclerView adapter that renders category names from a list it shares with its creator, with
 * addData to append more categories. Tapping a row records its position in mSelectedPos.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GametypeModel;

import java.util.List;

public class TribalGroupGameTypeListAdapter extends RecyclerView.Adapter<TribalGroupGameTypeListAdapter.ItemViewHolder> {
    private Context mAct;
    private List<GametypeModel.DataBean> beans;
    /**
     * Position of the last tapped row, 0 before any tap.
     */
    private int mSelectedPos = 0;

    public TribalGroupGameTypeListAdapter(Context mAct, List<GametypeModel.DataBean> beans) {
        this.beans = beans;
        this.mAct=mAct;
    }

    /**
     * Appends to the constructor's list in place, so the caller's list grows too; that list must
     * not be null here, although getItemCount allows null.
     */
    public void addData(List<GametypeModel.DataBean> datas) {
        beans.addAll(datas);

            notifyDataSetChanged();
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_game_type_list_item,null ));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GametypeModel.DataBean bean = beans.get(position);
        holder.title_text.setText(bean.getType_name());

        // A new listener is attached on each bind, capturing the position for this bind.
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectedPos = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;
        private LinearLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }
}
