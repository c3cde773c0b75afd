/*
 * Shows a game ranking list in which the first three games share one header row and every later
 * game gets its own row. The adapter wraps the caller's list: position 0 is the header, which
 * reads list indices 0 to 2, and each later position p reads index p + 2, so the item count is the
 * list size minus 2. setType picks which of three header layouts is inflated, so it has to be
 * called before the header holder is created. Tapping a game opens its detail screen, and every
 * play button goes through toStartGame, which sends logged-out users to the login screen first.
 */
package com.renledex.browser.newfram.module.game.rank;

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

public class GameRankNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<RecommendationModel> list;
    /**
     * View-type ids returned by getItemViewType; only the header and the plain game row exist.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    /**
     * Read only in onCreateViewHolder, so a later change has no effect on a header holder that
     * already exists.
     */
    int type = 0;//1：新游，2：网游，3:单机

    public GameRankNewAdapter(Context context, List<RecommendationModel> gameTypeModelList) {
        this.mContext = context;
        this.list = gameTypeModelList;
    }


    /**
     * Appends to the same list object given to the constructor and rebinds every row, including
     * the header.
     */
    public void addData(List<RecommendationModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseViewHolder;
        if (viewType == TYPE_ITEM_HEADER) {
            if (type == 1) {
                baseViewHolder = new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_new_list_headerview, parent, false));
            } else if (type == 2) {
                baseViewHolder = new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_online_list_headerview, parent, false));
            } else if (type == 3) {
                baseViewHolder = new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_alone_list_headerview, parent, false));
            } else {
                baseViewHolder = new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_new_list_headerview, parent, false));
            }

        } else {
            baseViewHolder = new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview_1, parent, false));
        }
        return baseViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHeaderHolderView) {
            ItemHeaderHolderView baseViewHolder = (ItemHeaderHolderView) holder;

            // The header needs list indices 0, 1 and 2; with exactly three entries getItemCount is
            // 1, so only the header shows.
            final RecommendationModel data_1 = list.get(0);
            baseViewHolder.name_text_1.setText(data_1.game_name);
            // Unlike the game rows, an empty logo leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(data_1.getGame_logo()))
                Glide.with(mContext).load(data_1.getGame_logo()).placeholder(R.drawable.ic_default).into(baseViewHolder.img_1);
            baseViewHolder.btn_text_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toStartGame(data_1);
                }
            });
            baseViewHolder.view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    // The detail screen receives only the game id under "GID_KEY"; the same extra
                    // is used by all four detail listeners.
                    intent.putExtra("GID_KEY", data_1.game_id);
                    mContext.startActivity(intent);
                }
            });

            final RecommendationModel data_2 = list.get(1);
            baseViewHolder.name_text_2.setText(data_2.game_name);
            if (!TextUtils.isEmpty(data_2.getGame_logo()))
                Glide.with(mContext).load(data_2.getGame_logo()).placeholder(R.drawable.ic_default).into(baseViewHolder.img_2);
            baseViewHolder.btn_text_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toStartGame(data_2);
                }
            });
            baseViewHolder.view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data_2.game_id);
                    mContext.startActivity(intent);
                }
            });


            final RecommendationModel data_3 = list.get(2);
            baseViewHolder.name_text_3.setText(data_3.game_name);
            if (!TextUtils.isEmpty(data_3.getGame_logo()))
                Glide.with(mContext).load(data_3.getGame_logo()).placeholder(R.drawable.ic_default).into(baseViewHolder.img_3);
            baseViewHolder.btn_text_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toStartGame(data_3);
                }
            });
            baseViewHolder.view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data_3.game_id);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ItemHolderView) {
            ItemHolderView baseViewHolder = (ItemHolderView) holder;
            // Displayed rank is position + 3: adapter position 1 is list index 3, the fourth game,
            // so it shows "4".
            baseViewHolder.position_text.setText((position + 3) + "");

            // Maps the adapter position past the three header games, e.g. position 2 reads list
            // index 4.
            final RecommendationModel data = list.get(getItemPositon(position));
            baseViewHolder.nameText.setText(data.game_name);
            // The text is cleared explicitly because holders are recycled, and a stale tag would
            // otherwise stay visible.
            if (!TextUtils.isEmpty(data.ext_tag))
                baseViewHolder.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.ext_tag));
            else
                baseViewHolder.tag_text.setText("");
            // Combines the category tag with the visit count formatted by NumUtil.getMun, followed
            // by the "people playing" suffix.
            baseViewHolder.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
            baseViewHolder.desc_text.setText(data.short_desc);
            if (!TextUtils.isEmpty(data.getGame_logo()))
                Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(baseViewHolder.img);
            else {
                // Cancels any pending Glide load into this recycled view, so an earlier row's
                // image cannot replace the default icon.
                Glide.clear(baseViewHolder.img);
                baseViewHolder.img.setImageResource(R.drawable.ic_default);
            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data.game_id);
                    mContext.startActivity(intent);
                }
            });
            baseViewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toStartGame(data);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Three header games take one position, so 10 entries give 8 positions: the header plus 7
        // rows covering indices 3 to 9.
        return list == null ? 0 : list.size() - 2;
    }

    /**
     * Adds 2 rather than 3 because position 0 is the header, so position 1 lands on index 3.
     */
    public int getItemPositon(int position) {
        return position + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a game row.
        return position == 0 ? TYPE_ITEM_HEADER : TYPE_ITEM_GAME;
    }

    /**
     * Holds the views of one ranked row from rank 4 downward.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText, btn_text, desc_text, type_text, position_text, tag_text;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            position_text = (TextView) itemView.findViewById(R.id.position_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);

        }
    }


    /**
     * Holds three fixed game slots; suffixes 1 to 3 match list indices 0 to 2.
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

        public ItemHeaderHolderView(View itemView) {
            super(itemView);
            name_text_1 = (TextView) itemView.findViewById(R.id.name_text_1);
            btn_text_1 = (TextView) itemView.findViewById(R.id.btn_text_1);
            img_1 = (ImageView) itemView.findViewById(R.id.img_1);
            view_1 = itemView.findViewById(R.id.view_1);

            name_text_2 = (TextView) itemView.findViewById(R.id.name_text_2);
            btn_text_2 = (TextView) itemView.findViewById(R.id.btn_text_2);
            img_2 = (ImageView) itemView.findViewById(R.id.img_2);
            view_2 = itemView.findViewById(R.id.view_2);

            name_text_3 = (TextView) itemView.findViewById(R.id.name_text_3);
            btn_text_3 = (TextView) itemView.findViewById(R.id.btn_text_3);
            img_3 = (ImageView) itemView.findViewById(R.id.img_3);
            view_3 = itemView.findViewById(R.id.view_3);

        }
    }


    /**
     * 开始游戏
     */
    private void toStartGame(RecommendationModel data) {
        // A logged-out user only gets the login screen; the chosen game is not passed on and is
        // not started afterwards from here.
        if (!UserInfo.isLogin()) {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            mContext.startActivity(intent);
        } else {
            // Starts play with the game id, IS_SHOW_MAIN_KEY set to false and the game's style as
            // the screen orientation.
            Intent intent = new Intent(mContext, GameStartPlayActivity.class);
            intent.putExtra("game_id", data.game_id);
            intent.putExtra("IS_SHOW_MAIN_KEY", false);
            intent.putExtra("SCREEN_ORIENTATION_KEY", data.style);
            mContext.startActivity(intent);
        }

    }


}
