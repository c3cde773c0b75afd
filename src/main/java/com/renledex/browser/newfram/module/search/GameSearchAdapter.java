package com.renledex.browser.newfram.module.search;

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
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.SearchGameModel;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.List;

/**
 * Binds game search results into rows showing the name, the type with a formatted player count, a
 * short description and the logo. The owning fragment calls setList with a first page and addData
 * with later pages, and both notify a full data set change. Tapping a row opens the game detail
 * screen. The row's button opens the play screen for a logged-in user and the login screen
 * otherwise.
 */
public class GameSearchAdapter extends RecyclerView.Adapter<GameSearchAdapter.ItemHolderView> {
    private int TYPE_ITEM_GAME = 1000;
    Context mContext;
    /**
     * Null until setList runs, and getItemCount reports 0 while it is null. setList stores the
     * caller's list object itself, so addData appends into that same list, and setList must run
     * before addData.
     */
    List<SearchGameModel.DataBean.ResultBean> list;

    public GameSearchAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(List<SearchGameModel.DataBean.ResultBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setList(List<SearchGameModel.DataBean.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final SearchGameModel.DataBean.ResultBean data = list.get(position);

        holder.nameText.setText(data.getGame_name());
        // Joins the type name and the visit count, formatted by NumUtil.getMun, with a bar between
        // them and a player-count suffix after.
        holder.type_text.setText(data.getGame_type_name() + " | " + NumUtil.getMun(data.getRand_visits()) + "人在玩");
        holder.desc_text.setText(data.getShort_desc());
        // A null or empty logo url loads the default drawable directly; otherwise the default
        // shows as a placeholder until the image arrives.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            Glide.with(mContext).load(R.drawable.ic_default).into(holder.img);
        }
        // Listeners are set on every bind, so a recycled holder acts on the item now at its
        // position, not the one it showed before.
        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfo.isLogin()) {
                    // Sends the game id with IS_SHOW_MAIN_KEY set to false. The login check is
                    // made when the button is tapped, not when the row is bound.
                    Intent intent = new Intent(mContext, GameStartPlayActivity.class);
                    intent.putExtra("game_id", data.getGame_id());
                    intent.putExtra("IS_SHOW_MAIN_KEY", false);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GameDetailActivity.class);
                // The detail screen gets the same id under a different key, GID_KEY.
                intent.putExtra("GID_KEY", data.getGame_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView type_text;
        public ImageView img;

        public ItemHolderView(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.name_text);
            btn_text = (TextView) v.findViewById(R.id.btn_text);
            desc_text = (TextView) v.findViewById(R.id.desc_text);
            type_text = (TextView) v.findViewById(R.id.type_text);
            img = (ImageView) v.findViewById(R.id.img);
        }
    }
}
