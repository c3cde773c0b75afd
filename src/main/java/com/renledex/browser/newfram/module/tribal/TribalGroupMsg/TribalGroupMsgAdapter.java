/*
 * Shows a list of player messages in a RecyclerView. Each row shows an avatar, a nickname, a
 * formatted creation time, the message content and a post title, and tapping a row opens a thread
 * detail screen. The adapter keeps the list it is given and grows that same list in place through
 * addData. Each holder looks up its child views once, so onBindViewHolder only assigns values to
 * them.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.game7724.utils.DateUtil;
import com.renledex.browser.newfram.model.PlayerMessegeModel;
import com.renledex.game7724.hezi.ui.activity.ThreadDetailActivity;

import java.util.List;

public class TribalGroupMsgAdapter extends RecyclerView.Adapter<TribalGroupMsgAdapter.ItemViewHolder> {

    private Context mAct;
    /**
     * The adapter keeps this reference instead of copying the list, so addData changes the
     * caller's list as well, and the list must be mutable.
     */
    private List<PlayerMessegeModel.DataBean> beans;

    public TribalGroupMsgAdapter(Context context, List<PlayerMessegeModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = context;
    }

    /**
     * Appends the new page to the end of the current list and redraws every row. The backing list
     * must not be null here, even though getItemCount allows a null list.
     */
    public void addData(List<PlayerMessegeModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }
    int type = 1;
    public void setType(int type) {
        this.type = type;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_msg_list_itemview, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Holders are recycled, so every bind sets every field of the row, including the avatar
        // fallback below.
        final PlayerMessegeModel.DataBean bean = beans.get(position);
        holder.nickname_text.setText(bean.getNickname());
        // With a null or empty avatar URL, the image view shows the default avatar.
        if (bean.getHead_img() != null && !bean.getHead_img().isEmpty()) {
            Glide.with(mAct).load(bean.getHead_img()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        holder.createtime_text.setText(DateUtil.getFormatDateWithTime(bean.getCreatetime(), null));
        holder.content_text.setText(bean.getContent());
        holder.post_title_text.setText(bean.getPost_title());
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(mAct, ThreadDetailActivity.class);
                // The group id and post id arrive as strings and are parsed into int extras when
                // the row is tapped. A non-numeric or null id throws NumberFormatException at that
                // moment, not while binding.
                intent.putExtra("groupId",Integer.parseInt(bean.getGroup_id()));
                intent.putExtra("threadId",Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // An adapter built with a null list shows zero rows instead of throwing.
        return beans != null ? beans.size() : 0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon_img;
        public TextView nickname_text, createtime_text, content_text, post_title_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            nickname_text = (TextView) itemView.findViewById(R.id.nickname_text);
            createtime_text = (TextView) itemView.findViewById(R.id.createtime_text);
            content_text = (TextView) itemView.findViewById(R.id.content_text);
            post_title_text = (TextView) itemView.findViewById(R.id.post_title_text);
        }
    }

}
