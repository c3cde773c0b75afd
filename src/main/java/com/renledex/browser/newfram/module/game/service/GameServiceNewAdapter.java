/*
 * Presents two lists, today then upcoming, as one RecyclerView sequence: positions below today's
 * size map to today, the rest to upcoming offset by that size. Each bound row carries its section
 * title as content description and a tag marking whether it starts a section, which the fragment's
 * scroll listener reads to place the floating header. The setters replace a list reference and
 * redraw everything. Tapping a row opens game details; tapping its button opens the login screen
 * when no user is logged in, otherwise the play screen.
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
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;

import java.util.List;

public class GameServiceNewAdapter extends RecyclerView.Adapter<GameServiceNewAdapter.ItemHolderView> {
    /**
     * Tag for the row at position 0, the start of the first section shown.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * Tag for the first upcoming row when a today section comes before it.
     */
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * Tag for every row that does not start a section.
     */
    public static final int NONE_STICKY_VIEW = 3;
    Context mContext;
    /**
     * Either list may be null before its response arrives; null and empty are handled alike in the
     * count and lookups.
     */
    List<GameServiceModel.DataBean> todayList, soonList;

    public GameServiceNewAdapter(Context context) {
        mContext = context;
    }


    /**
     * Appends to the current upcoming list, so setSoonList must have stored a non-null list first.
     */
    public void addData(List<GameServiceModel.DataBean> list) {
        this.soonList.addAll(list);
        notifyDataSetChanged();
    }
    public void setTodayList(List<GameServiceModel.DataBean> list) {
        // The list reference is stored as given, without copying.
        this.todayList = list;
        notifyDataSetChanged();
    }
    public void setSoonList(List<GameServiceModel.DataBean> list) {
        this.soonList = list;
        notifyDataSetChanged();
    }




    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_service_list_itemview_1, parent, false));
    }



    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final GameServiceModel.DataBean data = getPositonItem(position);
        holder.nameText.setText(data.getGame_name());
        holder.type_text.setText(data.getName());
        // With today rows present, the first today.size positions are today's section and the rest
        // belong to upcoming.
        if (todayList != null && !todayList.isEmpty()){
            if (position >= 0 && position < todayList.size()) {
                if (position == 0){
                    holder.tvStickyHeader.setVisibility(View.VISIBLE);
                    //添加吸顶view标志，第一个StickyView的tag设为FIRST_STICKY_VIEW
                    holder.itemView.setTag(FIRST_STICKY_VIEW);
                }else {
                    holder.tvStickyHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(NONE_STICKY_VIEW);
                }

                holder.tvStickyHeader.setText("今天开服");
                holder.itemView.setContentDescription("今天开服");
                // open_time is read as seconds and multiplied by 1000 for milliseconds;
                // Long.valueOf throws NumberFormatException on a non-numeric value.
                holder.desc_text.setText(Html.fromHtml("<font color='#f38f00'>"+ TimeUtils.millis2StringTime(Long.valueOf(data.getOpen_time())*1000) + "</font>"));
            }else if (soonList != null && !soonList.isEmpty()){
                // The first upcoming row sits right after today's rows, for example position 3
                // when today has 3 items.
                if (position == todayList.size()){
                    holder.tvStickyHeader.setVisibility(View.VISIBLE);
                    //添加吸顶view标志，后续StickyView的tag设为HAS_STICKY_VIEW
                    holder.itemView.setTag(HAS_STICKY_VIEW);
                }else {
                    holder.tvStickyHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(NONE_STICKY_VIEW);
                }
                holder.tvStickyHeader.setText("即将开服");
                holder.itemView.setContentDescription("即将开服");
                // Upcoming rows use the month-and-time format, today's rows the time-only format.
                holder.desc_text.setText(Html.fromHtml("<font color='#f38f00'>"+ TimeUtils.millis2StringMonthTime(Long.valueOf(data.getOpen_time())*1000) + "</font>"));
            }
        }else {
            // Without today rows, upcoming starts at position 0 and takes the first-section tag.
            if (position == 0){
                holder.tvStickyHeader.setVisibility(View.VISIBLE);
                //添加吸顶view标志，第一个StickyView的tag设为FIRST_STICKY_VIEW
                holder.itemView.setTag(FIRST_STICKY_VIEW);
            }else {
                holder.tvStickyHeader.setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }

            holder.tvStickyHeader.setText("即将开服");
            holder.itemView.setContentDescription("即将开服");
            holder.desc_text.setText(Html.fromHtml("<font color='#f38f00'>"+ TimeUtils.millis2StringMonthTime(Long.valueOf(data.getOpen_time())*1000) + "</font>"));
        }
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            // Clearing the recycled image view stops a pending load from a previous row replacing
            // the default icon.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        // Listeners are rebound on every bind so they capture this position's data, not that of an
        // earlier recycled row.
        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GameStartPlayActivity.class);
                    intent.putExtra("game_id",data.getGame_id());
                    intent.putExtra("IS_SHOW_MAIN_KEY",false);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GameDetailActivity.class);
                intent.putExtra("GID_KEY", data.getGame_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Sums the sizes of the non-empty lists, for example 3 today and 5 upcoming give 8.
        int len = 0;
        if (todayList != null && !todayList.isEmpty()){
            len = todayList.size();
        }
        if (soonList != null && !soonList.isEmpty()){
            len = len+soonList.size();
        }
        return len;
    }

    /**
     * Maps a flat position to a list item: with 3 today and 5 upcoming, position 4 gives upcoming
     * item 1, and without today rows the position indexes upcoming directly.
     */
    public GameServiceModel.DataBean getPositonItem(int position) {
        if (todayList != null && !todayList.isEmpty()) {
            if (position >= 0 && position < todayList.size()) {
                return todayList.get(position);
            } else if (soonList != null && !soonList.isEmpty() && position >= todayList.size()) {
                return soonList.get((position - todayList.size()));
            }
        } else if (soonList != null && !soonList.isEmpty()) {
            return soonList.get(position);
        }
        return todayList.get(0);
    }

    /**
     * Caches the row's child views once per holder; tvStickyHeader is the in-row section title
     * shown only on section-start rows.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, type_text, desc_text,btn_text;
        public ImageView img;
        public TextView tvStickyHeader;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView)itemView.findViewById(R.id.btn_text);
            desc_text = (TextView)itemView.findViewById(R.id.desc_text);
            type_text = (TextView)itemView.findViewById(R.id.type_text);
            img = (ImageView)itemView.findViewById(R.id.img);
            tvStickyHeader = (TextView)itemView.findViewById(R.id.title_text);

        }
    }
}
