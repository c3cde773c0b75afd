/*
 * Renders GiftGameModel items as rows with the game name, the gift total, the value from
 * getGet_val and a Glide-loaded logo. Tapping a row opens GameGiftListActivity for that row's game
 * id. The list comes in through setGameModels, grows through addData, and counts as empty while
 * still null.
 */
package com.renledex.browser.newfram.module.gift;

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
import com.renledex.browser.game7724.model.GiftGameModel;

import java.util.List;

/**
 * 收藏游戏礼包
 */
public class CollectGameGiftAdapter extends RecyclerView.Adapter<CollectGameGiftAdapter.ItemGameHolderView> {

    Context mContext;

    /**
     * Null until setGameModels runs; addData appends into this same list object, so the caller's
     * list is changed in place.
     */
    List<GiftGameModel> gameModels;

    public CollectGameGiftAdapter(Context context) {
        this.mContext = context;
    }

    public void setGameModels(List<GiftGameModel> gameModels) {
        this.gameModels = gameModels;
    }

    /**
     * Needs setGameModels to have been called first with a list that accepts addAll;
     * notifyDataSetChanged then rebinds every row, not just the new ones.
     */
    public void addData(List<GiftGameModel> gameModels) {
        this.gameModels.addAll(gameModels);
        notifyDataSetChanged();
    }

    @Override
    public ItemGameHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return new ItemGameHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_game_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemGameHolderView holder, int position) {
        final GiftGameModel data = gameModels.get(position);
        holder.nameText.setText(data.getGame_name());
        holder.typeText.setText("礼包总数：" + data.getCount_val());

        holder.sumText.setText(data.getGet_val());
        // Rows are recycled, so the no-logo branch clears any Glide load still pending for this
        // ImageView; otherwise a logo requested for an earlier row could land after the default
        // image is set.
        if (!TextUtils.isEmpty(data.getGame_logo()))
            Glide.with(mContext).load(data.getGame_logo()).
                    placeholder(R.drawable.ic_default).
                    into(holder.img);
        else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }

        // A new listener is set on every bind and captures this position's model, so a recycled
        // row opens the game it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GameGiftListActivity.class);
                intent.putExtra(GameGiftListActivity.ID_KEY, data.getGame_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gameModels == null ? 0 : gameModels.size();
    }

    public static class ItemGameHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, sumText, typeText;
        public ImageView img;

        public ItemGameHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            sumText = (TextView) itemView.findViewById(R.id.sum_text);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
