/*
 * Binds RecommendationModel items, read mostly from public fields, into the same row layout the
 * recommended-games adapter uses, with the same actions. A row tap opens the details screen. A
 * button tap opens the login screen or GameStartPlayActivity, depending on whether a user is
 * logged in. The type line here shows the model's tag field where the other adapter shows the game
 * type.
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
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.List;

public class ClassifyListAdapter extends RecyclerView.Adapter<ClassifyListAdapter.ItemHolderView> {
    Context mContext;


    /**
     * Keeps the constructor's list by reference. addData appends into it, so it must be non-null
     * and modifiable.
     */
    List<RecommendationModel> list;

    public ClassifyListAdapter(Context context, List<RecommendationModel> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Adds a page at the end and rebinds all rows through notifyDataSetChanged.
     */
    public void addData(List<RecommendationModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // Final so that each row's listeners act on the item bound at this moment.
        final RecommendationModel data = list.get(position);
        holder.nameText.setText(data.game_name);
        holder.nameText.setText(data.game_name);
        // An empty ext_tag clears the text, so a reused holder drops the earlier row's tag.
        if (!TextUtils.isEmpty(data.ext_tag)) {
            holder.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.ext_tag));
        } else {
            holder.tag_text.setText("");
        }
        // A tag of 休闲 yields "休闲 | ", then NumUtil.getMun applied to rand_visits, then 人在玩.
        holder.type_text.setText(data.tag + " | " + NumUtil.getMun(
                data.rand_visits) + "人在玩");
        holder.desc_text.setText(data.short_desc);
        // Only the logo is read through a getter. With no logo, Glide.clear stops any load still
        // aimed at this view, so the default image stays.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GameDetailActivity.class);
                intent.putExtra("GID_KEY", data.game_id);
                mContext.startActivity(intent);
            }
        });
        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether a user is logged in is checked on each tap, not at bind time.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GameStartPlayActivity.class);
                    intent.putExtra("game_id", data.game_id);
                    intent.putExtra("IS_SHOW_MAIN_KEY", false);
                    // IS_SHOW_MAIN_KEY is false for every launch from this list, and the style
                    // field is sent as SCREEN_ORIENTATION_KEY.
                    intent.putExtra("SCREEN_ORIENTATION_KEY", data.style);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows when list is null.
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
         * Child views are found once here and reused on each bind.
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
