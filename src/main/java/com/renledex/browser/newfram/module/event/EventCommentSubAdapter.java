/*
 * A RecyclerView adapter lists the replies under one parent comment. Each row shows the replier's
 * name in colour, optionally the name being answered, the reply text and a time string. Tapping a
 * row hands that reply's pid, id and username, plus the parent's position, to an optional callback
 * that is set after construction.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.EventCommentListModel;

import java.util.List;

public class EventCommentSubAdapter extends RecyclerView.Adapter<EventCommentSubAdapter.ItemHolderView> {
    List<EventCommentListModel.DataBean.ReplyBean> list;
    Context mContext;
    IsendCommentData mIsendCommentData;
    /**
     * Index of the parent comment, fixed per adapter and sent back with every tap rather than the
     * tapped row's own position.
     */
    int parentPosition = 0;

    public EventCommentSubAdapter(Context mContext, List<EventCommentListModel.DataBean.ReplyBean> list, int parentPosition) {
        this.mContext = mContext;
        this.list = list;
        this.parentPosition = parentPosition;

    }


    public void setmIsendCommentData(IsendCommentData mIsendCommentData) {
        this.mIsendCommentData = mIsendCommentData;
    }

    /**
     * Appends into the list object passed to the constructor, so the caller's list grows too.
     */
    public void addData(List<EventCommentListModel.DataBean.ReplyBean> list) {
        this.list.addAll(list);
    }


    @Override
    public EventCommentSubAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventCommentSubAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.event_comment_sub_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final EventCommentSubAdapter.ItemHolderView holder, int position) {
        final EventCommentListModel.DataBean.ReplyBean data = list.get(position);

        // TextUtils.isEmpty is true for null or "", giving the "name:content" form; otherwise both
        // names are coloured and joined by the reply word and a full-width colon.
        if(TextUtils.isEmpty(data.getReply_username()))
            holder.contentText.setText(Html.fromHtml("<font color='#00B3FE'>" + data.getUsername() + "</font>:" + data.getContent()));
        else
            holder.contentText.setText(Html.fromHtml("<font color='#00B3FE'>" + data.getUsername() + "</font>回复<font color='#00B3FE'>" + data.getReply_username() + "</font>：" + data.getContent()));

        holder.datetimeText.setText(data.getCreate_time_str());
        // A new listener is set on each bind and captures this row's data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIsendCommentData) {
                    // The fourth argument is always an empty string.
                    mIsendCommentData.sendCommentData(data.getPid(), data.getId(), data.getUsername(), "", parentPosition);

                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return list == null ? 0 : list.size();


    }


    /**
     * Looks up the two text views once per inflated row, so binding only sets their text.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView contentText;
        public TextView datetimeText;


        public ItemHolderView(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.replay_content_text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_text);
        }
    }
}
