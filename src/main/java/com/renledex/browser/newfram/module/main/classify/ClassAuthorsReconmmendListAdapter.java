/*
 * Binds RecommendGameModel.DataBean items into game_rank_comment_list_itemview rows, showing the
 * name, tag text, type with player count, short description and logo. Tapping a row opens
 * GameDetailActivity for that game. Tapping the row's button opens LoginNewActivity when no user
 * is logged in, and otherwise opens GameStartPlayActivity with the game's style. The activity
 * builds the adapter from a first page and grows it through addData.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.RecommendGameModel;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.List;

public class ClassAuthorsReconmmendListAdapter extends RecyclerView.Adapter<ClassAuthorsReconmmendListAdapter.ItemHolderView> {
    Context mContext;


    /**
     * Holds the caller's list itself, not a copy, so addData changes that list. The list must be
     * non-null and allow addAll for appending to work.
     */
    List<RecommendGameModel.DataBean> list;

    public ClassAuthorsReconmmendListAdapter(Context context, List<RecommendGameModel.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Appends a later page and redraws every row.
     */
    public void addData(List<RecommendGameModel.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // Final so that the click listeners below, built anew on each bind, capture this row's
        // item rather than a position.
        final RecommendGameModel.DataBean data = list.get(position);
        holder.nameText.setText(data.getGame_name());
        // Holders are reused, so an empty tag must clear the text, or a recycled row would still
        // show the previous game's tag.
        if (!TextUtils.isEmpty(data.getExt_tag())) {
            holder.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.getExt_tag()));
        } else {
            holder.tag_text.setText("");
        }
        // For example, a game type of 休闲 produces "休闲 | ", followed by NumUtil.getMun's rendering
        // of rand_visits, followed by 人在玩.
        holder.type_text.setText(data.getGame_type() + " | " + NumUtil.getMun(
                data.getRand_visits()) + "人在玩");
        holder.desc_text.setText(data.getShort_desc());
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            // Cancels any pending logo load for this recycled view before the default image is
            // set, so a late load cannot replace it.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GameDetailActivity.class);
                intent.putExtra("GID_KEY", data.getGame_id());
                mContext.startActivity(intent);
            }
        });
        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check runs at tap time, so a user who logs in after the row was bound
                // can start the game directly.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GameStartPlayActivity.class);
                    intent.putExtra("game_id", data.getGame_id());
                    intent.putExtra("IS_SHOW_MAIN_KEY", false);
                    // IS_SHOW_MAIN_KEY is always false from this list, and the orientation value
                    // comes from the row's style.
                    intent.putExtra("SCREEN_ORIENTATION_KEY", data.getStyle());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView type_text;
        public TextView tag_text;
        public ImageView img;

        /**
         * Looks up each child view once per inflated row, so binding only sets values.
         */
        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
