/*
 * RecyclerView adapter for top-level comments. Each row binds the author, content, time and
 * avatar, a nested reply list through EventCommentSubAdapter, a horizontal image strip through
 * GameDetailImgAdapter, a floor label when tid is "10", and the praise count. Row taps and praise
 * taps are passed to IsendCommentData along with the row position. The host activity later calls
 * addData, setData or setPraiseData with the server result. Praised comment ids are kept in a
 * serialized string list on local storage. canPraise reads it and savePraise extends it, so a
 * praise tap on a stored id does nothing.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.module.game.GameDetailImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventCommentAdapter extends RecyclerView.Adapter<EventCommentAdapter.ItemHolderView> {
    Context                  mContext;
    /**
     * Null until data arrives. getItemCount and both addData overloads handle null, but setData,
     * setPraiseData and binding expect a list with the given position in range.
     */
    public List<EventCommentListModel.DataBean> list;
    IsendCommentData         mIsendCommentData;

    public EventCommentAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * The given list is kept as the same reference, so later addData calls add to the caller's
     * list.
     */
    public EventCommentAdapter(Context mContext, List<EventCommentListModel.DataBean>
            list1) {
        super();
        this.mContext = mContext;
        this.list = list1;
    }

    public void setmIsendCommentData(IsendCommentData mIsendCommentData) {
        this.mIsendCommentData = mIsendCommentData;
    }

    /**
     * The first batch becomes the list itself. Later batches are added to the end, and the whole
     * list is redrawn.
     */
    public void addData(List<EventCommentListModel.DataBean> data) {
        if (list == null) {
            list = data;
        } else {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(EventCommentListModel.DataBean data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
        notifyDataSetChanged();
    }

    /**
     * List.set needs 0 <= position < size. The row is replaced in place, so other rows keep their
     * positions.
     */
    public void setData(EventCommentListModel.DataBean data, int position) {
        list.set(position, data);
        notifyDataSetChanged();
    }

    /**
     * The count is raised locally rather than reloaded, and the id is stored so canPraise returns
     * false for it afterwards.
     */
    public void setPraiseData(String id, int position) {
        // Example: ding 4 becomes 5 on screen, and the id is written to the praise file.
        list.get(position).setDing(list.get(position).getDing() + 1);
        savePraise(id);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.event_comment_list_itemview, parent, false));
    }


    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        // The position captured here is used by both click listeners. notifyDataSetChanged rebinds
        // all rows, so positions are current after each change made through this adapter.
        final EventCommentListModel.DataBean data = list.get(position);
        holder.contentText.setText(data.getContent());
        holder.nameText.setText(data.getUsername());
        if (!TextUtils.isEmpty(data.getCreate_time_str()))
            holder.datetimeText.setText(data.getCreate_time_str());
        else
            holder.datetimeText.setText("");
        if (!TextUtils.isEmpty(data.getUser_avatar())) {
            Glide.with(mContext).load(data.getUser_avatar()).into(holder.roundImg);
        } else {
            // Clearing cancels any Glide load still running for a recycled view. Without it, an
            // older avatar could replace the placeholder.
            Glide.clear(holder.roundImg);
            holder.roundImg.setImageResource(R.drawable.user_avatar);
        }
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (data.getReply() != null && !data.getReply().isEmpty()) {
            // The sub adapter gets the parent row position, so reply taps inside it can refer to
            // this top-level row.
            EventCommentSubAdapter mEventCommentSubAdapter = new EventCommentSubAdapter(mContext,
                    data.getReply(), position);
            if (mIsendCommentData != null) {
                mEventCommentSubAdapter.setmIsendCommentData(mIsendCommentData);
            }
            holder.recyclerView.setAdapter(mEventCommentSubAdapter);
        } else {
            // A null adapter empties a recycled row's nested list and image strip when this
            // comment has none.
            holder.recyclerView.setAdapter(null);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.imgRecyclerView.setLayoutManager(linearLayoutManager);
        if (data.getImg() != null && !data.getImg().isEmpty()) {
            GameDetailImgAdapter mGameDetailImgAdapter = new GameDetailImgAdapter(mContext, data.getImg());
            holder.imgRecyclerView.setAdapter(mGameDetailImgAdapter);
        } else {
            holder.imgRecyclerView.setAdapter(null);
        }

        // A row tap starts a reply to this comment with empty reply uid, name and image. The
        // activity then builds its hint from this row's username.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendCommentData != null) {
                    mIsendCommentData.sendCommentData(data.getId(), "", "", "", position);
                }
            }
        });
        // getTid must not be null. For tid "10" a building_num of 3 shows as "3" followed by the
        // floor suffix.
        if (data.getTid().equals("10")) {
            holder.floor_text.setText(data.getBuilding_num() + " 楼");
            holder.floor_text.setVisibility(View.VISIBLE);
        } else {
            holder.floor_text.setVisibility(View.GONE);
        }
        holder.praise_text.setText(" " + data.getDing());
        // The tap does nothing when no callback is set or the id is already stored. It opens login
        // without praising when the user is logged out, and only otherwise asks the activity to
        // send the praise.
        holder.praise_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendCommentData != null) {
                    boolean canPraise = canPraise(data.getId());
                    if (canPraise) {
                        //登录
                        if (!UserInfo.isLogin()) {
                            Intent intent = new Intent(mContext, LoginNewActivity.class);
                            mContext.startActivity(intent);
                            return;
                        }
                        mIsendCommentData.praiseCommentData(data.getId(), position);
                    }
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView contentText;
        public TextView datetimeText;
        public ImageView roundImg;
        public RecyclerView recyclerView;
        public RecyclerView imgRecyclerView;
        public TextView praise_text;
        public TextView floor_text;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_text);
            roundImg = (ImageView) itemView.findViewById(R.id.round_Img);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recyclerView);
            praise_text = (TextView) itemView.findViewById(R.id.praise_text);
            floor_text = (TextView) itemView.findViewById(R.id.floor_text);
        }

    }

    /**
     * The file is read again on every call and scanned in order. A missing or unreadable list
     * returns true, so nothing counts as praised yet.
     */
    public boolean canPraise(String id) {
        List<String> praiseList = (List<String>) FileUtil.readFromLocal(AppConf
                .getPraiseFileDirs(Game7724Application.context));
        if (praiseList != null) {
            int len = praiseList.size();
            for (int i = 0; i < len; i++) {
                if (praiseList.get(i).equals(id)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Read, append, then write back the whole list. Duplicates are not checked here, because
     * callers first ask canPraise.
     */
    public void savePraise(String id) {
        List<String> praiseList = (List<String>) FileUtil.readFromLocal(AppConf
                .getPraiseFileDirs(Game7724Application.context));
        if (praiseList == null) {
            praiseList = new ArrayList<>();
        }
        praiseList.add(id);
        // The whole list is written back to the same path that canPraise reads.
        FileUtil.serialize2Local(praiseList, AppConf.getPraiseFileDirs(Game7724Application.context));

    }


}
