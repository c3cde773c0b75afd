/*
 * Binds a game's server-opening entries to rows, each showing a name and a formatted open time.
 * Rows whose time text marks today get a highlighted dot, background and text colors, and all
 * others get the default style.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GameDetailServiceModel;

import java.util.List;

/**
 * 开服
 */


public class GameDetailServiceAdapter extends RecyclerView.Adapter<GameDetailServiceAdapter.ItemHolderView> {
    Context mContext;
    /**
     * Shared with the caller and grown in place by addData.
     */
    List<GameDetailServiceModel.DataBean> list;

    public GameDetailServiceAdapter(Context mContext, List<GameDetailServiceModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Appends to the constructor's list, which must be non-null and support addAll, then redraws
     * every row rather than only the new ones.
     */
    public void addData(List<GameDetailServiceModel.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_detail_service_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        GameDetailServiceModel.DataBean data = list.get(position);
        holder.titleText.setText(data.getName());
        holder.datetimeText.setText(data.getOpen_time_format());
        // An entry counts as today when its open time text contains the character 今;
        // getOpen_time_format must not return null here.
        if (data.getOpen_time_format().contains("今")){
            holder.datetimeText.setTextColor(ContextCompat.getColor(mContext, R.color.service_color));
            holder.service_dot_img.setImageResource(R.drawable.ic_service_dot_today);
            holder.titleText.setBackgroundResource(R.drawable.bg_service_today);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            holder.service_dot_img.setImageResource(R.drawable.ic_service_dot_default);
            holder.titleText.setBackgroundResource(R.drawable.bg_service_default);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext,R.color.secondary));
            holder.datetimeText.setTextColor(ContextCompat.getColor(mContext,R.color.main_statusbar_color));
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView datetimeText;
        public ImageView service_dot_img;
        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.service_zone_text);
            datetimeText = (TextView) itemView.findViewById(R.id.service_date_text);
            service_dot_img = (ImageView) itemView.findViewById(R.id.service_dot_img);
        }
    }
}
