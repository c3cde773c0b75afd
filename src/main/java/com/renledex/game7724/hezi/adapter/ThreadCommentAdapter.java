/*
 * Shows a thread's comments in a RecyclerView. Each row gets the author's avatar cropped to a
 * circle, the nickname, the formatted creation time, the content in an HtmlTextView and a floor
 * number taken from its position. Glide loads the avatar, using the avatar resource as both
 * placeholder and error image. RoundBitmapTransformation does the circular crop through
 * ImageUtil.toCircleImage. Rows have no click handling.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.ui.widget.HtmlTextView;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.TimeUtil;

import java.util.List;

public class ThreadCommentAdapter extends CommonAdapter<ThreadComment> {


    public ThreadCommentAdapter(Context context, List<ThreadComment> data) {
        super(context, data, "item_list_thread_comment");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        super.onBindViewHolder(_holder, position);
        if (_holder instanceof ItemHolderView) {
            ItemHolderView holder = (ItemHolderView) _holder;
            // The item's head image URL feeds the Glide load below, which shows the default avatar
            // while loading or on failure and also hands the URL to the transformation as its id.
            ThreadComment item = getItem(position);
// 显示图片
            Glide.with(context).load(item.getHeadImg()).placeholder(getResId("hezhi_user_avatar"))
                    .error(getResId("hezhi_user_avatar"))
                    .transform(new RoundBitmapTransformation(context, item.getHeadImg())).into(holder.iviewHead);
            holder.tviewNickName.setText(item.getNickName());
            holder.tviewCreateTime.setText(TimeUtil.formatTime(item.getCreateTime()));
            holder.tviewComment.setText(item.getContent());
            // Floors count from 1: position 0 shows 1 followed by the floor suffix, and position 4
            // shows 5.
            holder.tviewOrder.setText((position + 1) + "楼");
        }
    }

    //xml里先定义holder的item
    private class ItemHolderView extends RecyclerView.ViewHolder {
        private ImageView iviewHead = (ImageView) itemView.findViewById(getResId("item_list_thread_comment_iview_head"));
        private TextView tviewNickName = (TextView) itemView.findViewById(getResId("item_list_thread_comment_tview_nickname"));
        private TextView tviewCreateTime = (TextView) itemView.findViewById(getResId("item_list_thread_comment_tview_createTime"));
        private HtmlTextView tviewComment = (HtmlTextView) itemView.findViewById(getResId("item_list_thread_comment_tview_comment"));
        private TextView tviewOrder = (TextView) itemView.findViewById(getResId("item_list_thread_comment_tview_order"));

        /**
         * Inflates against the parent without attaching, because RecyclerView adds the row itself.
         */
        public ItemHolderView(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(mItemLayoutId, parent, false));
        }
    }

    //圆形头像
    private class RoundBitmapTransformation extends BitmapTransformation {
        /**
         * Returned from getId, which Glide folds into the cache key of the transformed bitmap, so
         * each avatar URL gets its own cached circle.
         */
        private String id;

        public RoundBitmapTransformation(Context context, String id) {
            super(context);
            this.id = id;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // With no bitmap to crop, this returns null instead of passing null to ImageUtil.
            if (toTransform == null) {
                return null;
            }
            return ImageUtil.toCircleImage(toTransform);
        }

        @Override
        public String getId() {
            return id;
        }
    }

}
