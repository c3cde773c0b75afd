/*
 * Adapts two lists of server-opening entries, today's and upcoming, into one RecyclerView with a
 * header row before each non-empty list. Row count, view type and item lookup all follow the same
 * layout: a header at 0, today items at 1 to today size, then a second header and the upcoming
 * items. The setters replace a list and redraw everything. Game rows show name, type, logo and
 * opening time, open the detail screen when tapped, and from the button open either the login
 * screen or the play screen depending on login state.
 */
package com.renledex.browser.newfram.module.game.service;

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

import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.GamePlayActivity;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.module.game.GameDetailActivity;

import java.util.List;

public class GameServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    /**
     * View type ids; getItemViewType returns one of these two and onCreateViewHolder picks the
     * layout from it.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;


    /**
     * Both start null; the counting, typing and lookup methods treat null the same as empty.
     */
    List<GameServiceModel.DataBean> soonList, todayList;

    public GameServiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends to the list last given to setSoonList, so that must have been called with a
     * non-null, modifiable list first.
     */
    public void addData(List<GameServiceModel.DataBean> mList) {
        soonList.addAll(mList);
        notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list itself, so later changes to that list show only after another
     * notify.
     */
    public void setTodayList(List<GameServiceModel.DataBean> todayList) {
        this.todayList = todayList;
        notifyDataSetChanged();
    }

    public void setSoonList(List<GameServiceModel.DataBean> soonList) {
        this.soonList = soonList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_ITEM_HEADER ? new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_service_list_itemview, parent, false)) : new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHeaderHolderView) {
            ItemHeaderHolderView itemHeaderHolderView = (ItemHeaderHolderView) holder;
            // The first header names today's section only when today items exist; otherwise only
            // upcoming items are present. A header at any other position exists only when both
            // lists have items, so it always names the upcoming section.
            if (position == 0) {
                if (todayList == null || todayList.isEmpty()) {
                    itemHeaderHolderView.textView.setText("即将开服");
                } else {
                    itemHeaderHolderView.textView.setText("今天开服");
                }
            } else {
                itemHeaderHolderView.textView.setText("即将开服");
            }

        } else if (holder instanceof ItemHolderView) {
            ItemHolderView itemHolderView = (ItemHolderView) holder;
            final GameServiceModel.DataBean data = getPositonItem(position);
            itemHolderView.nameText.setText(data.getGame_name());
            itemHolderView.type_text.setText(data.getName());
            // open_time is in seconds, hence the multiplication by 1000; today rows (positions 1
            // to today size) use the time-only format and upcoming rows use the month format.
            if (todayList == null || todayList.isEmpty()) {
                itemHolderView.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2StringMonthTime(Long.valueOf(data.getOpen_time()) * 1000) + "</font>"));
            } else {

                if (position > 0 && position <= todayList.size()) {
                    itemHolderView.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2StringTime(Long.valueOf(data.getOpen_time()) * 1000) + "</font>"));
                } else {
                    if (soonList != null && !soonList.isEmpty()) {
                        itemHolderView.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2StringMonthTime(Long.valueOf(data.getOpen_time()) * 1000) + "</font>"));

                    }
                }
            }


            // Without a logo, any pending Glide load for this recycled view is cleared first, so
            // an older image cannot arrive later and replace the default.
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext).load(data.getGame_logo()).into(itemHolderView.img);
            } else {
                Glide.clear(itemHolderView.img);
                itemHolderView.img.setImageResource(R.drawable.ic_default);
            }

            itemHolderView.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state is checked at tap time, not when the row is bound.
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mContext, LoginNewActivity.class);
                        mContext.startActivity(intent);
                    } else {

                        Intent intent = new Intent(mContext, GamePlayActivity.class);
                        intent.putExtra("game_id", data.getGame_id());
                        intent.putExtra("IS_SHOW_MAIN_KEY", false);
                        mContext.startActivity(intent);
                    }
                }
            });

            itemHolderView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data.getGame_id());
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its size plus one header row: 3 today and 2 upcoming give 4 + 3
        // = 7 rows, and both empty give 0.
        int len = 0;
        if (todayList != null && !todayList.isEmpty()) {
            len += todayList.size() + 1;
        }
        if (soonList != null && !soonList.isEmpty()) {
            len += soonList.size() + 1;
        }
        return len;
    }

    /**
     * Maps an adapter position to its entry using the getItemCount layout: with 3 today and 2
     * upcoming, index 2 returns today[1], index 4 is the second header, and index 5 returns soon[5
     * - 3 - 2] = soon[0].
     */
    public GameServiceModel.DataBean getPositonItem(int index) {
        if (todayList == null || todayList.isEmpty()) {
            if (soonList != null && !soonList.isEmpty() && index > 0 && index <= soonList.size()) {
                return soonList.get(index - 1);
            }
        } else {
            if (index > 0 && index <= todayList.size()) {
                return todayList.get(index - 1);
            }

            if (soonList != null && !soonList.isEmpty()) {
                if (index > todayList.size() + 1) {
                    return soonList.get(index - todayList.size() - 2);
                }
            }
        }

        // Positions that match neither range fall through to the first today entry;
        // onBindViewHolder calls this only for game rows.
        return todayList.get(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With only one list holding items there is a single header at 0 and every other row is a
        // game; with both, the second header sits at today size + 1, e.g. position 4 for 3 today
        // items.
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else if ((todayList == null || todayList.isEmpty()) || (soonList == null || soonList.isEmpty())) {
            return TYPE_ITEM_GAME;
        } else {
            if (position == (todayList.size() + 1)) {
                return TYPE_ITEM_HEADER;
            } else {
                return TYPE_ITEM_GAME;
            }

        }
    }

    /**
     * Header row; only its title_text view is bound.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemHeaderHolderView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.title_text);
        }
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, btn_text, desc_text, type_text;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
