/*
 * Shows a grid of emoji items in a RecyclerView, drawing each one as an image span when
 * EmojIconUtil maps its key to a resource name, and as plain text otherwise. Each bound item view
 * stores its position under a keyed tag. The click listener made with the holder reads that tag
 * back to report which item was tapped. The listener is attached only in onCreateViewHolder, so
 * setOnItemClickListener must be called before the adapter creates holders for clicks to be wired.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.utils.DensityUtil;

import java.util.List;

public class EmojIconAdapter extends CommonAdapter<EmojIcon> {

    private int itemHeight = 60;
    /**
     * Key for View.setTag(int, Object), which must be a resource id, so it is looked up by name
     * rather than written as a literal.
     */
    private final int VIEW_TAG_KEY;

    public EmojIconAdapter(Context context, List<EmojIcon> data) {
        super(context, data, "item_grid_emoji");
        // Replaces the 60 default with 30 dp converted to pixels, and this value is passed as the
        // span size so images scale with screen density.
        itemHeight = DensityUtil.dip2px(context, 30.0F);
        VIEW_TAG_KEY = getResId("view_tag_key");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmojIconAdapter.ItemHolderView holder = new ItemHolderView();
        if (mOnItemClickListener != null) {
            holder.getItemView().setClickable(true);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was boxed as an Integer in onBindViewHolder; toString and parseInt
                    // turn it back into the bound position.
                    int postion = Integer.parseInt(v.getTag(VIEW_TAG_KEY).toString());
                    mOnItemClickListener.onClick(v, postion);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        super.onBindViewHolder(_holder, position);
        if (_holder instanceof ItemHolderView) {
            ItemHolderView holder = (ItemHolderView) _holder;
            EmojIcon item = getItem(position);
            String resName = EmojIconUtil.getResName(item.getKey());
            // An empty resource name means no image exists, so the emoji text is shown directly.
            if (resName.isEmpty()) {//没有对应图片资源时直接显示文字
                holder.tviewIcon.setText(item.getEmoji());
            } else {
                EmojIconSpan emojIconSpan = new EmojIconSpan(context, item.getEmoji(), getResId(resName), itemHeight, 0);
                SpannableStringBuilder builder = new SpannableStringBuilder(item.getEmoji());
                // The span runs from 0 to the text length, so it applies to every character of the
                // emoji text.
                builder.setSpan(emojIconSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tviewIcon.setText(builder);
            }
            // Written at every bind so a recycled view reports its current position, not the one
            // it first held.
            holder.getItemView().setTag(VIEW_TAG_KEY, position);
        }
    }

    //xml里先定义holder的item
    private class ItemHolderView extends RecyclerView.ViewHolder {

        private TextView tviewIcon = (TextView) itemView.findViewById(getResId("item_grid_emoji_tview_icon"));

        public ItemHolderView() {
            super(LayoutInflater.from(context).inflate(mItemLayoutId, null));
        }

        public final View getItemView() {
            return itemView;
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

}
