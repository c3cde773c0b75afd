/*
 * Renders the detail entries of a VipGiftModel as rows, each with a title and a nested four-column
 * grid of awards driven by GameStartVipSubAdapter. Only the two-argument constructor supplies the
 * outer list. The one-argument form leaves it null, which getItemCount treats as an empty list.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.VipGiftModel;

import java.util.List;

public class GameStartVipAdapter extends RecyclerView.Adapter<GameStartVipAdapter.ItemHolderView> {
    Context mContext;
    List<VipGiftModel.DataBean.DetailListBean> list;

    public GameStartVipAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GameStartVipAdapter(Context mContext, List<VipGiftModel.DataBean.DetailListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_start_vip_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        final VipGiftModel.DataBean.DetailListBean data = list.get(position);
        holder.titleText.setText(data.getDetail_name());

        // A new GridLayoutManager and sub-adapter are created on every bind, because a recycled
        // holder may still be showing another entry's awards. The 4 sets the grid's column count,
        // and the sub-adapter receives this entry's award list.
        holder.subRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        GameStartVipSubAdapter adapter = new GameStartVipSubAdapter(mContext, data.getAward_list());

        holder.subRecyclerview.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        private TextView titleText;
        private RecyclerView subRecyclerview;

        public ItemHolderView(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            subRecyclerview = (RecyclerView) view.findViewById(R.id.sub_recyclerview);
        }
    }

}
