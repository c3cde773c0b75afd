/*
 * Shows a ranked game list in a RecyclerView: adapter position 0 is a single header row holding
 * the first three games, and each later position maps to list index position + 2.
 * onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder fills either the
 * header or a normal row from the shared list. Tapping a game card or row opens GameDetailActivity
 * with the game id. Tapping a play button goes through toStartGame, which checks login first.
 * addData appends to the same list the constructor received, and the caller's list reference is
 * mutated by it.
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

public class GameRankCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: 1000 for the header and 1001 for normal rows; only position 0 ever gets the
     * header type.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME   = TYPE_ITEM_HEADER + 1;

    Context               mContext;
    /**
     * Kept by reference, not copied, so addData and the caller see the same entries.
     */
    List<RecommendationModel> list;

    public GameRankCommentAdapter(Context context, List<RecommendationModel> list) {
        this.mContext = context;
        this.list = list;

    }

    /**
     * Appends to the end of the list and redraws every row, including the header.
     */
    public void addData(List<RecommendationModel> addmodels) {
        this.list.addAll(addmodels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header id gets the normal row layout.
        return viewType == TYPE_ITEM_HEADER ?
                new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_headerview, parent, false)) :
                new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview_1, parent, false));

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof ItemHeaderHolderView) {
            ItemHeaderHolderView headerHolderView = (ItemHeaderHolderView) holder;

            // The header reads list indices 0, 1 and 2, so the list must hold at least three
            // entries whenever the header is bound.
            final  RecommendationModel data_1 = list.get(0);
            headerHolderView.name_text_1.setText(data_1.game_name);
            // With no logo URL, any pending Glide load on this recycled ImageView is cancelled
            // before the default image is set, so an older game's logo cannot arrive later and
            // replace it.
            if (!TextUtils.isEmpty(data_1.getGame_logo())) {
                Glide.with(mContext).load(data_1.getGame_logo()).placeholder(R.drawable.ic_default).into(headerHolderView.img_1);
            } else {
                Glide.clear(headerHolderView.img_1);
                headerHolderView.img_1.setImageResource(R.drawable.ic_default);
            }

            // Listeners are reattached on every bind and capture that bind's entry, so a recycled
            // header always acts on the games it currently shows.
            headerHolderView.btn_text_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStartGame(data_1);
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

            // Second and third header slots repeat the first slot's binding with indices 1 and 2.
            final  RecommendationModel data_2 = list.get(1);
            headerHolderView.name_text_2.setText(data_2.game_name);
            if (!TextUtils.isEmpty(data_2.getGame_logo())) {
                Glide.with(mContext).load(data_2.getGame_logo()).placeholder(R.drawable.ic_default).into(headerHolderView.img_2);
            } else {
                Glide.clear(headerHolderView.img_2);
                headerHolderView.img_2.setImageResource(R.drawable.ic_default);
            }

            headerHolderView.btn_text_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStartGame(data_2);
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
            final  RecommendationModel data_3 = list.get(2);
            headerHolderView.name_text_3.setText(data_3.game_name);
            if (!TextUtils.isEmpty(data_3.getGame_logo())) {
                Glide.with(mContext).load(data_3.getGame_logo()).placeholder(R.drawable.ic_default).into(headerHolderView.img_3);
            } else {
                Glide.clear(headerHolderView.img_3);
                headerHolderView.img_3.setImageResource(R.drawable.ic_default);
            }

            headerHolderView.btn_text_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStartGame(data_3);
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
            final ItemHolderView itemHolderView = (ItemHolderView) holder;
            // Row positions start at 1, so position 1 reads index 3, the fourth game.
            final  RecommendationModel data = list.get(getItemPositon(position));
            // The displayed rank is position + 3, which equals list index + 1; for example,
            // position 1 shows "4" for index 3.
            itemHolderView.position_text.setText("" + (position + 3));
            itemHolderView.nameText.setText(data.game_name);

            // The tag text is cleared when empty so a recycled row does not keep the previous
            // game's tags.
            if (!TextUtils.isEmpty(data.ext_tag)) {
                itemHolderView.tag_text.setText( StringUtils.toTagSpannableStringBuilder(data.ext_tag));
            }else{
                itemHolderView.tag_text.setText("");
            }
            // Joins the game's tag field with its rand_visits count passed through NumUtil.getMun,
            // followed by the "people playing" suffix.
            itemHolderView.type_text.setText(data.tag+" | "+ NumUtil.getMun(data.rand_visits)+"人在玩");
            itemHolderView.desc_text.setText(data.short_desc);
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(itemHolderView.img);
            } else {
                Glide.clear(itemHolderView.img);
                itemHolderView.img.setImageResource(R.drawable.ic_default);
            }


            // Both listeners capture this bind's entry, replacing the ones set when the holder
            // showed another game.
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
                    toStartGame(data);
                }
            });
        }
    }

    /**
     * A user who is not logged in is sent to the login screen only, and the game is not started
     * afterwards by this method. A logged-in user gets GameStartPlayActivity with the game id,
     * IS_SHOW_MAIN_KEY set to false and the entry's style as SCREEN_ORIENTATION_KEY.
     */
    private void toStartGame(RecommendationModel data) {
        if (!UserInfo.isLogin()) {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, GameStartPlayActivity.class);
            intent.putExtra("game_id", data.game_id);
            intent.putExtra("IS_SHOW_MAIN_KEY", false);
            intent.putExtra("SCREEN_ORIENTATION_KEY", data.style);
            mContext.startActivity(intent);
        }

    }

    @Override
    public int getItemCount() {
        // Three entries collapse into one header row, so n entries give n - 2 positions; for
        // example, 10 entries give 1 header plus 7 rows, which is 8.
        return (list == null) ? 0 : (list.size() - 2);
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? TYPE_ITEM_HEADER : TYPE_ITEM_GAME;
    }

    /**
     * Holder for a normal ranked row; it looks up its views once so binds only set content.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView   nameText;
        public TextView   btn_text;
        public TextView   desc_text;
        public TextView   type_text;
        public TextView   tag_text;
        public TextView   position_text;
        public ImageView   img;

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
     * Holder for the header row, with a name, play button, logo and clickable card for each of the
     * three top games.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {

        public TextView   name_text_1;
        public TextView   btn_text_1;
        public ImageView  img_1;
        public View  view_1;

        public TextView   name_text_2;
        public TextView   btn_text_2;
        public ImageView  img_2;
        public View  view_2;

        public TextView   name_text_3;
        public TextView   btn_text_3;
        public ImageView  img_3;
        public View  view_3;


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
    // the header row shows the first three games, so list rows start at index 2 + position
    public int getItemPositon(int position) {
        return position + 2;
    }
}
