/*
 * Lists recommended games in a RecyclerView, one row per RecommendationModel, showing the game
 * name and a logo loaded by Glide. Tapping a row opens GameDetailActivity for that game's id. The
 * list passed to the constructor is kept by reference and grown in place by addData.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.RecommendationModel;

import java.util.List;

public class GameRecommendAdapter extends RecyclerView.Adapter<GameRecommendAdapter.ItemHolderView> {
    Context mContext;
    List<RecommendationModel> list;
    int type = 0;

    public GameRecommendAdapter(Context mContext, List<RecommendationModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addData(List<RecommendationModel> list) {
        // Appends to the held list without notifying the adapter, so the caller must trigger a
        // refresh before the new rows appear. The constructor must have been given a non-null
        // list.
        this.list.addAll(list);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_recommend_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final RecommendationModel data = list.get(position);
        holder.titleText.setText(data.game_name);
        // With no logo, Glide.clear cancels any load still pending for this recycled view, so an
        // earlier row's image cannot arrive late over the default icon.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo())
                    .into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_game_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's model through the final local, so each click
                // passes the bound game's id under the "GID_KEY" extra.
                Intent intent = new Intent(mContext, GameDetailActivity.class);
                intent.putExtra("GID_KEY", data.game_id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
