/*
 * Shows a ranked game list in a RecyclerView, where the first three entries of the list share one
 * header row and each later entry gets its own numbered row. getItemCount, getItemViewType and
 * getItemPositon together set up the layout: position 0 is the header, and row positions from 1
 * upward map to list indices from 3 upward. onBindViewHolder then fills either the three header
 * slots from indices 0 to 2 or a single game row. In both kinds of row, tapping the slot or row
 * opens GameDetailActivity with the game id under "GID_KEY", and tapping its button passes the
 * model to StartGameActivityUtils.jump2GamePlay.
 */
package com.renledex.browser.newfram.module.game.rank;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.List;

public class GameRankOnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Stored by reference, so addData appends into the caller's own list. The header binding reads
     * indices 0, 1 and 2, so the list needs at least three entries whenever the header is bound.
     */
    List<RecommendationModel> list;

    /**
     * The two view type ids only need to differ: the header is 1000 and a game row is 1001.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;

    public GameRankOnlineAdapter(Context context, List<RecommendationModel> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends to the shared list and redraws every row, because the item count and the
     * row-to-index mapping both depend on the list size.
     */
    public void addData(List<RecommendationModel> dataList) {
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type inflates the three-slot layout and any other type inflates the
        // single-game row. attachToRoot is false because RecyclerView attaches the view itself.
        return viewType == TYPE_ITEM_HEADER ? new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_online_list_headerview, parent, false)) :
                new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview_1, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header binds ranks 1 to 3 from list indices 0 to 2, and each slot repeats the same
        // name, logo and two-listener pattern.
        if (holder instanceof ItemHeaderHolderView) {
            ItemHeaderHolderView headerHolderView = (ItemHeaderHolderView) holder;
            // Declared final so the anonymous click listeners below can capture this entry.
            final RecommendationModel data_1 = list.get(0);
            headerHolderView.name_text_1.setText(data_1.game_name);
            // With no logo URL, any Glide request on this recycled ImageView is cleared first, so
            // an earlier load cannot finish later and replace the default image.
            if (!TextUtils.isEmpty(data_1.getGame_logo())) {
                Glide.with(mContext).load(data_1.getGame_logo()).into(headerHolderView.img_1);
            } else {
                Glide.clear(headerHolderView.img_1);
                headerHolderView.img_1.setImageResource(R.drawable.ic_default);
            }
            // The button starts the game directly, while view_1 below opens the detail page
            // instead.
            headerHolderView.btn_text_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data_1);
                }
            });
            headerHolderView.view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data_1.game_id);
                    mContext.startActivity(intent);
                }
            });
            // The second header slot is bound from list index 1.
            final RecommendationModel data_2 = list.get(1);
            headerHolderView.name_text_2.setText(data_2.game_name);
            if (!TextUtils.isEmpty(data_2.getGame_logo())) {
                Glide.with(mContext).load(data_2.getGame_logo()).into(headerHolderView.img_2);
            } else {
                Glide.clear(headerHolderView.img_2);
                headerHolderView.img_2.setImageResource(R.drawable.ic_default);
            }
            headerHolderView.btn_text_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data_2);
                }
            });
            headerHolderView.view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data_2.game_id);
                    mContext.startActivity(intent);
                }
            });
            // The third header slot is bound from list index 2.
            final RecommendationModel data_3 = list.get(2);
            headerHolderView.name_text_3.setText(data_3.game_name);
            if (!TextUtils.isEmpty(data_3.getGame_logo())) {
                Glide.with(mContext).load(data_3.getGame_logo()).into(headerHolderView.img_3);
            } else {
                Glide.clear(headerHolderView.img_3);
                headerHolderView.img_3.setImageResource(R.drawable.ic_default);
            }
            headerHolderView.btn_text_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data_3);
                }
            });

            headerHolderView.view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data_3.game_id);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ItemHolderView) {
            ItemHolderView itemHolderView = (ItemHolderView) holder;
            // Evaluated left to right, so position + 3 is added as an int before the string
            // concatenation. Row 1 shows "4", which matches list index 3.
            itemHolderView.position_text.setText(position + 3 + "");
            // Row position 1 reads list index 3, skipping the three entries shown in the header.
            final RecommendationModel data = list.get(getItemPositon(position));
            itemHolderView.nameText.setText(data.game_name);
            itemHolderView.type_text.setText(data.tag);
            // The popularity count from rand_visits is formatted by NumUtil.getMun and rendered in
            // red through Html.fromHtml.
            itemHolderView.desc_text.setText(Html.fromHtml("人气: <font color='red'>" + NumUtil.getMun(data.rand_visits) + "</font>"));
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext).load(data.getGame_logo()).into(itemHolderView.img);
            } else {
                Glide.clear(itemHolderView.img);
                itemHolderView.img.setImageResource(R.drawable.ic_default);
            }
            // Listeners are set again on every bind, so a recycled row never keeps the click
            // target of the game it showed before.
            itemHolderView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data.game_id);
                    mContext.startActivity(intent);
                }
            });
            itemHolderView.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data);
                }
            });
        }
    }

    /**
     * The first three entries form one row, so the count is size minus 2. For example, 10 games
     * give 8 rows: the header plus 7 rows for indices 3 to 9.
     */
    @Override
    public int getItemCount() {
        // 前3条合并为一个头部
        return list == null ? 0 : list.size() - 2;
    }

    /**
     * Header-relative mapping: row 7 maps to list index 9.
     */
    public int getItemPositon(int position) {
        return position + 2;//第一条,第二条,第三条在头部显示
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 0 is the header; every other position is a single game row.
        return position == 0 ? TYPE_ITEM_HEADER : TYPE_ITEM_GAME;
    }

    /**
     * Looks up the name, button, logo and clickable area of each of the three header slots once,
     * when the holder is created.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {

        public TextView name_text_1, btn_text_1;
        public ImageView img_1;
        public View view_1;
        public TextView name_text_2, btn_text_2;
        public ImageView img_2;
        public View view_2;
        public TextView name_text_3, btn_text_3;
        public ImageView img_3;
        public View view_3;

        public ItemHeaderHolderView(View view) {
            super(view);
            name_text_1 = (TextView) view.findViewById(R.id.name_text_1);
            btn_text_1 = (TextView) view.findViewById(R.id.btn_text_1);
            img_1 = (ImageView) view.findViewById(R.id.img_1);
            view_1 = view.findViewById(R.id.view_1);
            name_text_2 = (TextView) view.findViewById(R.id.name_text_2);
            btn_text_2 = (TextView) view.findViewById(R.id.btn_text_2);
            img_2 = (ImageView) view.findViewById(R.id.img_2);
            view_2 = view.findViewById(R.id.view_2);
            name_text_3 = (TextView) view.findViewById(R.id.name_text_3);
            btn_text_3 = (TextView) view.findViewById(R.id.btn_text_3);
            img_3 = (ImageView) view.findViewById(R.id.img_3);
            view_3 = view.findViewById(R.id.view_3);
        }
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText, btn_text, desc_text, type_text, position_text;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            btn_text = (TextView) view.findViewById(R.id.btn_text);
            desc_text = (TextView) view.findViewById(R.id.desc_text);
            type_text = (TextView) view.findViewById(R.id.type_text);
            position_text = (TextView) view.findViewById(R.id.position_text);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
