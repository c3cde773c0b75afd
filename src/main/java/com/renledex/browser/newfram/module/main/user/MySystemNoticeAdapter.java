package com.renledex.browser.newfram.module.main.user;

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
import com.renledex.browser.newfram.model.SystemNoticeModel;
import com.renledex.browser.newfram.module.event.EventDetailActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.StrategyDetailActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import java.util.List;

/**
 * Lists system notices in the comment row layout. A tap opens a screen chosen by obj_type.
 */
public class MySystemNoticeAdapter extends RecyclerView.Adapter<MySystemNoticeAdapter.ItemHolderView> {

    Context mContext;
    List<SystemNoticeModel.DataBean> list;

    public MySystemNoticeAdapter(Context context, List<SystemNoticeModel.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends in place to the list given to the constructor, so that list must accept addAll.
     */
    public void addData(List<SystemNoticeModel.DataBean> newList) {
        this.list.addAll(newList);
        notifyDataSetChanged();
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final SystemNoticeModel.DataBean data = list.get(position);
        holder.contentText.setText("- " + data.getContent());
        holder.nameText.setText(data.getUsername());
        holder.datetimeText.setText(data.getReceive_time());
        // An image is loaded only when a URL exists. Otherwise the image view is left as it is.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Glide.with(mContext).load(data.getAvatar()).into(holder.roundImg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obj_type 1 opens game detail with GID_KEY, 2 event with KEY, 3 gift with
                // gift_id, 4 strategy with KEY, and 5 a web page from direct_url with URL_KEY. Any
                // other value does nothing on tap. Each screen reads its own extra key, so the
                // keys must stay as they are.
                if (data.getObj_type() == 1) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data.getObj_id());
                    mContext.startActivity(intent);
                }else if (data.getObj_type() == 2) {
                    //活动
                    Intent intent = new Intent(mContext, EventDetailActivity.class);
                    intent.putExtra("KEY", data.getObj_id());
                    mContext.startActivity(intent);
                }else if (data.getObj_type() == 3) {
                    //礼包详情
                    Intent intent = new Intent(mContext, GiftNewDetailActivity.class);
                    intent.putExtra("gift_id", data.getObj_id());
                    mContext.startActivity(intent);
                }else if (data.getObj_type() == 4) {
                    Intent intent = new Intent(mContext, StrategyDetailActivity.class);
                    intent.putExtra("KEY", data.getObj_id());
                    mContext.startActivity(intent);
                }else if (data.getObj_type() == 5) {
                    //跳转第三方链接
                    Intent intent = new Intent(mContext, XWalkViewActivity.class);
                    intent.putExtra("URL_KEY", data.getDirect_url());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }


    /**
     * Holds the four views of my_comment_list_itemview, found once per holder.
     */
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
