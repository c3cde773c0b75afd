package com.renledex.browser.newfram.module.main.user;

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
import com.renledex.browser.newfram.model.MyFeedbackModel;

import java.util.List;

/**
 * Lists feedback replies in the comment row layout, using MyCommentAdapter's holder for every row.
 */
public class MyFeedbackAdapter extends RecyclerView.Adapter<MyCommentAdapter.ItemHolderView> {

    Context mContext;
    List<MyFeedbackModel.DataBean> list;

    public MyFeedbackAdapter(Context context, List<MyFeedbackModel.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends in place to the list given to the constructor, so that list must accept addAll.
     */
    public void addData(List<MyFeedbackModel.DataBean> newList) {
        this.list.addAll(newList);
        notifyDataSetChanged();
    }


    @Override
    public MyCommentAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCommentAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCommentAdapter.ItemHolderView holder, int position) {
        final MyFeedbackModel.DataBean data = list.get(position);
        holder.contentText.setText("- " + data.getContent());
        // With no avatar URL the launcher icon is set explicitly, so a recycled row does not show
        // an earlier row's image.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Glide.with(mContext).load(data.getAvatar()).into(holder.roundImg);
        }else {
            holder.roundImg.setImageResource(R.mipmap.ic_launcher);
        }
        // Every row gets the same fixed HTML header with two coloured spans. Only the content and
        // the time come from the item.
        holder.nameText.setText(Html.fromHtml("<font color='#00B3FE'>管理员 </font>在<font color='#FF4E3E'> 客服反馈 </font>中回复你"));
        holder.datetimeText.setText(data.getFeedback_time());

        // Any row opens the customer feedback screen, and no item data is passed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CustomerFeedbackActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView contentText;
        public TextView datetimeText;
        public ImageView roundImg;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_Text);
            contentText = (TextView) itemView.findViewById(R.id.content_Text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_Text);
            roundImg = (ImageView) itemView.findViewById(R.id.round_Img);
        }
    }
}
