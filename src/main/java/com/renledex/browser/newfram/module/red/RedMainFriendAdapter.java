/*
 * Adapter for a friends' red packet grid in which every data item comes before one trailing add
 * cell. getItemCount is always at least 1. getItemViewType uses the last position to pick the add
 * layout, and every earlier position binds a packet. Each packet shows one of three states. An
 * unopened packet with time left shows a countdown. An unopened packet whose time is up shows the
 * receive icon and pulses. An opened packet shows the icon and the nickname. Taps on a ready
 * packet go to IReceiveRedCard. Countdown ticks write the remaining time back into the list.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.widget.CountDownProgressBar;
import com.renledex.browser.newfram.widget.CountDownText;

import java.util.List;

public class RedMainFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<RedCardListModel.DataBeanX.DataBean> list;
    IReceiveRedCard mIReceiveRedCard;
    View.OnClickListener addClickListener;
    /**
     * The two view type codes differ by one. They only need to be distinct, because
     * onCreateViewHolder compares against TYPE_ITEM_NORMAL alone.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_ALL = TYPE_ITEM_NORMAL + 1;

    public void setAddClickListener(View.OnClickListener l) {
        addClickListener = l;
    }

    public RedMainFriendAdapter(Context context) {
        mContext = context;
    }

    public void setIReceiveRedCard(IReceiveRedCard IReceiveRedCard) {
        mIReceiveRedCard = IReceiveRedCard;
    }

    /**
     * With the list null, getItemCount returns 1, so only the add cell remains.
     */
    public void removeData() {
        list = null;
        notifyDataSetChanged();
    }

    /**
     * Replaces one entry and rebinds just that cell. It needs a non-null list and a position that
     * is less than list.size().
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean dataBean, int position) {
        list.set(position, dataBean);
        notifyItemChanged(position);
    }
    public RedCardListModel.DataBeanX.DataBean getData(int position) {
        return list.get(position);
    }

    public void setList(List<RedCardListModel.DataBeanX.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the add cell. For example, 3 packets give 4 items, and
        // position 3 is the add cell.
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_ITEM_NORMAL gets the add layout.
        return viewType == TYPE_ITEM_NORMAL ? new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.red_main_my_red_itemview, parent, false))
                : new AddViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_main_add_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {
        if (rawHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) rawHolder;
            RedCardListModel.DataBeanX.DataBean dataBean = list.get(position);
            if (!TextUtils.isEmpty(dataBean.getFace_img()))
                Glide.with(mContext).load(dataBean.getFace_img()).into(holder.centerRoundImageView);
            else
                holder.centerRoundImageView.setImageResource(R.drawable.user_avatar);
            // The position is stored as a tag and read back at tap time. This way the handler uses
            // the position from this bind, not the captured parameter.
            rawHolder.itemView.setTag(position);
            rawHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Receiving is allowed only while the packet is unopened and its countdown is
                    // zero or less.
                    if (list.get(position).getOpen_status() == 0 && list.get(position).getRest_time() <= 0) {
                        if (mIReceiveRedCard != null) {
                            mIReceiveRedCard.receiveRedCard(v, list.get(position).getUid(), position);
                        }
                    }
                }
            });
            // A recycled holder may still be pulsing from an earlier ready packet. The animation
            // is cleared before this packet's state is chosen.
            holder.contentView.clearAnimation();
            if (dataBean.getOpen_status() == 0) {
                if (dataBean.getRest_time() > 0) {
                    // The progress is the elapsed time, open_time minus rest_time. For example,
                    // open_time 60 and rest_time 45 give max 60 and progress 15.
                    holder.horizontalProgressBar.setMax(dataBean.getOpen_time());
                    holder.horizontalProgressBar.setProgress(list.get(position).getOpen_time() - list.get(position).getRest_time());
                    holder.horizontalProgressBar.setCountDownTime(list.get(position).getRest_time());
                    // The countdown text reads its position back from this tag when it reports a
                    // tick.
                    holder.timeText.setTag(position);
                    holder.timeText.setICountDownListener(list.get(position).getRest_time(), new CountDownText.ICountDownListener() {
                        @Override
                        public void countDownFinish(View v, int timer) {
                            final int position = (int) v.getTag();
                            // The list may have been cleared or replaced while the timer ran.
                            // Positions outside the current list are therefore ignored.
                            if (list != null && position < list.size()) {
                                // When the countdown reaches 0, the cell is rebound so it switches
                                // to the ready state.
                                if (timer == 0)
                                    notifyItemChanged(position);
                                // Each tick stores the remaining time back into the list. A later
                                // rebind therefore resumes from that value, and the tap check sees
                                // when it reaches 0.
                                list.get(position).setRest_time(timer);
                            }
                        }
                    });
                    holder.horizontalProgressBar.setVisibility(View.VISIBLE);
                    holder.redReceiveImg.setVisibility(View.GONE);
                    holder.whiteImg.setVisibility(View.VISIBLE);
                } else {
                    holder.horizontalProgressBar.setVisibility(View.GONE);
                    holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                    holder.redReceiveImg.setVisibility(View.VISIBLE);
                    holder.timeText.setText(dataBean.getNickname());
                    holder.whiteImg.setVisibility(View.GONE);
                    // The scale animation marks a packet that can be received now. Cells in the
                    // other states had their animation cleared above.
                    final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
                    holder.contentView.startAnimation(animation);
                }
            } else {
                holder.horizontalProgressBar.setVisibility(View.GONE);
                holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                holder.redReceiveImg.setVisibility(View.VISIBLE);
                holder.timeText.setText(dataBean.getNickname());
                holder.whiteImg.setVisibility(View.VISIBLE);
            }
        } else {
            AddViewHolder addViewHolder = (AddViewHolder) rawHolder;
            addViewHolder.text.setText("奖励现金红包");
            // The add cell gets no listener unless one was set before binding. A listener set
            // later takes effect only when the cell is bound again.
            if (addClickListener != null)
                addViewHolder.itemView.setOnClickListener(addClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position maps to the add type, so that cell is never looked up in the
        // list.
        return position == getItemCount() - 1 ? TYPE_ITEM_ALL : TYPE_ITEM_NORMAL;
    }

    /**
     * Caches the views of a packet cell. The text view doubles as the countdown display and as the
     * nickname label.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView centerRoundImageView;
        private CountDownProgressBar horizontalProgressBar;
        private ImageView redReceiveImg;
        private CountDownText timeText;
        private View whiteImg;
        private View contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            centerRoundImageView = (RoundedImageView) itemView.findViewById(R.id.center_round_imageView);
            redReceiveImg = (ImageView) itemView.findViewById(R.id.red_receive_img);
            horizontalProgressBar = (CountDownProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            timeText = (CountDownText) itemView.findViewById(R.id.time_text);
            whiteImg = itemView.findViewById(R.id.bg_red_packet_white_img);
            contentView = itemView.findViewById(R.id.content_view);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public AddViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Receives the tapped view, the packet's uid and its adapter position. The position can be
     * used with refreshData once the receive finishes.
     */
    public interface IReceiveRedCard {
        void receiveRedCard(View view, String uid, int position);
    }
}
