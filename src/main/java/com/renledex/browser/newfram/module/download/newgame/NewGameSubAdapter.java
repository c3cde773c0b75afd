/*
 * Binds a list of NewGameListModel game rows to a RecyclerView, inflating one item layout per
 * holder and filling logo, name and size on each bind. The list and context are kept as given; the
 * context drives inflation, image loading and starting MobileGameDetailActivity with the row's
 * details as extras.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.NewGameListModel;

import java.util.List;

/**
 * Horizontal strip of one group's games: logo, name and size. A tap opens the game's detail.
 */
public class NewGameSubAdapter extends RecyclerView.Adapter<NewGameSubAdapter.ItemViewHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list show only after a notify call
     * on this adapter.
     */
    private List<NewGameListModel.DataBeanX.DataBean> beans;
    /**
     * Should be an Activity: the detail intent carries no new-task flag, which startActivity needs
     * from a non-Activity context.
     */
    private Context mContext;

    public NewGameSubAdapter(Context context, List<NewGameListModel.DataBeanX.DataBean> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.new_game_sub_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // final so the click listener below captures this row's bean.
        final NewGameListModel.DataBeanX.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // Appends "M" to the size as given, so a size of 35 shows as 35M.
        holder.size_text.setText(bean.getGame_size() + "M");
        Glide.with(mContext).load(bean.getGame_logo())
                .placeholder(R.drawable.ic_default).into(holder.icon_img);
        // Set on every bind, replacing a recycled view's old listener, so a tap always opens the
        // row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MobileGameDetailActivity.class);
                intent.putExtra("game_id", bean.getGame_id());
                intent.putExtra("game_name", bean.getGame_name());
                intent.putExtra("game_size", bean.getGame_size());
                intent.putExtra("download_num", bean.getDownload_num());
                intent.putExtra("game_type", bean.getGame_type());
                intent.putExtra("star", bean.getStar());
                intent.putExtra("game_logo", bean.getGame_logo());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon_img;
        public TextView name_text;
        public TextView size_text;

        /**
         * Looks the views up once per holder so binding does no findViewById.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
        }
    }
}
