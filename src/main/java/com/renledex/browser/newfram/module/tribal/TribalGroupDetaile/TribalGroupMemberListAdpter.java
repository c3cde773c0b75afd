/*
 * Binds member rows for the member list and keeps selectList, a parallel list of booleans with one
 * entry per row, marking which rows are checked for deletion in edit mode. The activity builds it
 * over the first page's list, appends later pages with addData, toggles edit mode with setEdit,
 * reads the checked ids with getSeleteDelete, and calls removeSeleteDelete once the server
 * confirms a delete. setData, addData and removeSeleteDelete each keep list and selectList the
 * same length, so index i in both refers to the same member.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

import java.util.ArrayList;
import java.util.List;

public class TribalGroupMemberListAdpter extends RecyclerView.Adapter<TribalGroupMemberListAdpter.ItemHolderView> {
    Context mContext;
    List<TribalGroupMemberListModel.DataBean.MemberListBean> list;

    List<Boolean> selectList;
    boolean isEdit = false;

    /**
     * list and selectList stay null until setData is called; getItemCount reports 0 meanwhile.
     */
    public TribalGroupMemberListAdpter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and starts every row unchecked.
     */
    public TribalGroupMemberListAdpter(Context context, List<TribalGroupMemberListModel.DataBean.MemberListBean> list) {
        mContext = context;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * Leaving edit mode clears every check, so edit mode always starts with no rows checked.
     * Entering it keeps the current checks.
     */
    public void setEdit(boolean edit){
        isEdit = edit;
        if(selectList != null && !edit){
            for (int i = 0; i < selectList.size(); i++) {
                selectList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<TribalGroupMemberListModel.DataBean.MemberListBean> members) {
        list = members;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * Appends into the same list the adapter was given, so the caller's list grows as well.
     */
    public void addData(List<TribalGroupMemberListModel.DataBean.MemberListBean> members) {
        list.addAll(members);
        for (int i = 0; i < members.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of the checked rows in list order, with commas between them. With rows 0 and 2
     * checked and ids 7 and 9 it returns "7,9"; with none checked it returns "", which the
     * activity reads as nothing selected.
     */
    public String getSeleteDelete() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                content.append(list.get(i).getMember_list_id()).append(",");
            }
        }
        return content.lastIndexOf(",")>0?content.substring(0, content.lastIndexOf(",")):content.toString();
    }

    /**
     * Removes rows in place and steps i back after each removal, because the next row shifts into
     * index i. With checks [T,T,F], index 0 is removed twice, then the unchecked row stops the
     * loop.
     */
    public void removeSeleteDelete() {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater
                .from(mContext)
                .inflate(R.layout.tribal_group_member_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        TribalGroupMemberListModel.DataBean.MemberListBean data = list.get(position);
        holder.name_text.setText(data.getNickname());
        holder.topic_text.setText("话题：" + data.getPost_sum());
        if(!TextUtils.isEmpty(data.getHead_img()))
        Glide.with(mContext)
                .load(data.getHead_img())
                .placeholder(R.drawable.ic_default)
                .into(holder.icon_img);
        if (isEdit){
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            if (selectList.get(position))
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            else
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);

            // The icon and the whole row both toggle the check for this position, and a full
            // rebind redraws the icon.
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        }else {
            holder.deleteSelectImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public ImageView icon_img,deleteSelectImg;
        public TextView name_text;
        public TextView topic_text;

        public ItemHolderView(View itemView) {
            super(itemView);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
        }
    }


}
