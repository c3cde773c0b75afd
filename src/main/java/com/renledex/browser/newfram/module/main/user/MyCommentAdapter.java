/*
 * Lists comment replies, one row per MyCommentModel.DataBean, each with the reply text, a line
 * naming the user and the game in color, the time and an avatar. Tapping a row opens
 * CommentMoreActivity for that comment. The adapter keeps the list given to its constructor, and
 * later pages are appended to that same list.
 */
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

import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.MyCommentModel;
import com.renledex.browser.newfram.module.event.CommentMoreActivity;

import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ItemHolderView> {

    /** 数据 **/
    List<MyCommentModel.DataBean> list;

    Context mContext;

    public MyCommentAdapter(Context context, List<MyCommentModel.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Appends to the same list given in the constructor and redraws the list.
     */
    public void addData(List<MyCommentModel.DataBean> list) {
        // The constructor's list must not be null, since it is used here without a check; the
        // fragment only builds this adapter with a non-empty page.
        this.list.addAll(list);
        notifyDataSetChanged();
    }




    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).
                inflate(R.layout.my_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final MyCommentModel.DataBean data = list.get(position);
        holder.contentText.setText("- " + data.getContent());
        // Html.fromHtml renders the font tags, so the username and the game name show in the same
        // color within one line of text.
        holder.nameText.setText(Html.fromHtml("<font color='#00B3FE'>" + data.getUsername() + "</font>" + "" +
                "在" + "<font color='#00B3FE'>" + data.getGame_name() + "</font>" + "评论中回复你"));
        // create_time holds seconds as a string; times 1000 gives the milliseconds millis2String
        // expects, e.g. "1500000000" becomes 1500000000000.
        holder.datetimeText.setText(TimeUtils.millis2String(Long.valueOf(data.getCreate_time()) * 1000));
        // Without an image URL the bundled avatar is set, which also replaces a picture left on a
        // recycled row.
        if (!TextUtils.isEmpty(data.getHead_img())) {
            Glide.with(mContext).load(data.getHead_img()).into(holder.roundImg);
        } else {
            holder.roundImg.setImageResource(R.drawable.user_avatar);
        }
        // A new listener is set on each bind, so a recycled row opens the comment it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, CommentMoreActivity.class);
                i.putExtra("KEY", data.getGid());
                i.putExtra("TID_KEY", data.getTid());
                i.putExtra("COMMENT_ID_KEY", data.getId());
                mContext.startActivity(i);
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

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_Text);
            contentText = (TextView) itemView.findViewById(R.id.content_Text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_Text);
            roundImg = (ImageView) itemView.findViewById(R.id.round_Img);
        }
    }

}
