/*
 * Binds the red-card entries of one outer row, identified by parentPosition, and sends clicks to
 * an IReceiveRedCard listener. Each item shows an avatar and a background chosen by type, then one
 * of three states. A card not yet bought shows name, gold and a buy icon. A bought card with time
 * left shows a progress bar and a countdown. A bought card with no time left shows a receive icon
 * and a scale animation. The list is live state: click handlers read buy_status and rest_time from
 * it, and countdown callbacks write rest_time back into it. The same list object is handed to the
 * listener through getList.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RedCardSubAdapter extends RecyclerView.Adapter<RedCardSubAdapter.ViewHolder> {

    /**
     * Items of one outer row. They are read on bind and on click, and rest_time is updated in
     * place by the countdown callback.
     */
    List<RedCardListModel.DataBeanX.DataBean> list;

    Context mContext;

    IReceiveRedCard mIReceiveRedCard;

    /**
     * Index of the outer row. It is passed unchanged to every listener call so the listener can
     * tell which row an item belongs to.
     */
    int parentPosition;

    public RedCardSubAdapter(Context mContext, List<RedCardListModel.DataBeanX.DataBean> list, int parentPosition) {
        this.mContext = mContext;
        this.list = list;
        this.parentPosition = parentPosition;
    }

    public List<RedCardListModel.DataBeanX.DataBean> getList() {
        return list;
    }

    public void setIReceiveRedCard(IReceiveRedCard mIReceiveRedCard) {
        this.mIReceiveRedCard = mIReceiveRedCard;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_card_list_sub_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final RedCardListModel.DataBeanX.DataBean data = list.get(position);
        // With no face_img, any pending Glide load on the recycled view is cleared before the
        // default avatar is set. This keeps a load started for an earlier item from replacing it.
        if (!TextUtils.isEmpty(data.getFace_img()))
            Glide.with(mContext).load(data.getFace_img()).into(holder.centerRoundImageView);
        else {
            Glide.clear(holder.centerRoundImageView);
            holder.centerRoundImageView.setImageResource(R.drawable.user_avatar);
        }

        // The click handler reads the index from this tag instead of the bind-time parameter.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();
                // A bought card (buy_status 1) can only be claimed once rest_time is 0 or less. A click
                // during the countdown does nothing. Any other buy_status starts a purchase with
                // card_id.
                if (list.get(position).getBuy_status() == 1) {
                    if (list.get(position).getRest_time() <= 0 && mIReceiveRedCard != null) {
                        mIReceiveRedCard.receiveRedCard(v, list.get(position).getR_id(), parentPosition, position);
                        // After the claim request the listener receives this adapter's list
                        // reference together with parentPosition.
                        mIReceiveRedCard.getList(list, parentPosition);
                    }
                } else {
                    if (mIReceiveRedCard != null) {
                        mIReceiveRedCard.buyRedCard(v, list.get(position).getCard_id(), parentPosition, position);
                        mIReceiveRedCard.getList(list, parentPosition);
                    }
                }
            }
        });

        if (mIReceiveRedCard != null) {
            // This runs on every bind, so the listener also sees recycled views under their new
            // positions.
            mIReceiveRedCard.getSubItemView(holder.itemView, parentPosition, position);
        }

        // Types 1 to 4 each have their own background; any other value, including 0, falls back to
        // the plain one.
        if (data.getType() == 1) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_1);
        } else if (data.getType() == 2) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_2);
        } else if (data.getType() == 3) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_3);
        } else if (data.getType() == 4) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_4);
        } else {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets);
        }

        // A recycled view may still be running the scale animation from an opened card, and only
        // that branch starts it again.
        holder.contentView.clearAnimation();
        if (list.get(position).getBuy_status() == 1) {
            //已购买
            if (data.getRest_time() > 0) {
                //未开启
                holder.horizontalProgressBar.setMax(data.getOpen_time());
                // Progress is the time already elapsed. For example, open_time 60 and rest_time 45
                // give progress 15 of a maximum of 60.
                holder.horizontalProgressBar.setProgress(list.get(position).getOpen_time() - list.get(position).getRest_time());
                holder.horizontalProgressBar.setCountDownTime(list.get(position).getRest_time());

                // The countdown callback reads the position from this tag.
                holder.timeText.setTag(position);
                holder.timeText.setICountDownListener(data.getRest_time(), new CountDownText.ICountDownListener() {
                    @Override
                    public void countDownFinish(View v, int count) {
                        // The remaining count is stored back into the item so a later rebind
                        // continues from it. At 0 the item is refreshed, and with rest_time 0 it
                        // binds in the opened state and becomes claimable on click.
                        int position = (int) v.getTag();
                        if (count == 0) {
                            notifyItemChanged(position);
                        }
                        list.get(position).setRest_time(count);
                    }
                });
                holder.horizontalProgressBar.setVisibility(View.VISIBLE);
                holder.redReceiveImg.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.whiteImg.setVisibility(View.VISIBLE);

            } else {
                //已开启
                holder.horizontalProgressBar.setVisibility(View.GONE);
                holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                holder.redReceiveImg.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.whiteImg.setVisibility(View.GONE);
                //缩放动画
                holder.contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale));
            }
            // Both bought states hide the name and gold, which are shown only before purchase.
            holder.goldText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
        } else {
            //未购买
            holder.horizontalProgressBar.setVisibility(View.GONE);
            holder.redReceiveImg.setImageResource(R.mipmap.ic_red_bug);
            holder.redReceiveImg.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);

            holder.nameText.setText(data.getName());
            holder.goldText.setText(data.getGold() + "");
            holder.whiteImg.setVisibility(View.VISIBLE);
            holder.goldText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView centerRoundImageView;
        private ImageView redReceiveImg;
        private CountDownProgressBar horizontalProgressBar;
        private CountDownText timeText;
        private View whiteImg;
        private View contentView;
        private TextView goldText;
        private TextView nameText;

        public ViewHolder(View view) {
            super(view);
            centerRoundImageView = (RoundedImageView) view.findViewById(R.id.center_round_imageView);
            redReceiveImg = (ImageView) view.findViewById(R.id.red_receive_img);
            horizontalProgressBar = (CountDownProgressBar) view.findViewById(R.id.horizontal_progressBar);
            timeText = (CountDownText) view.findViewById(R.id.time_text);
            whiteImg = view.findViewById(R.id.bg_red_packet_white_img);
            contentView = view.findViewById(R.id.content_view);
            goldText = (TextView) view.findViewById(R.id.gold_text);
            nameText = (TextView) view.findViewById(R.id.name_text);
        }
    }

    /**
     * Implemented by the host. A click calls receiveRedCard or buyRedCard, then getList. Every
     * bind calls getSubItemView.
     */
    public interface IReceiveRedCard {

        void getSubItemView(View view, int parentPosition, int position);

        void getList(List<RedCardListModel.DataBeanX.DataBean> list, int parentPosition);

        void receiveRedCard(View view, String rid, int parentPosition, int position);

        void buyRedCard(View view, String cardId, int parentPosition, int position);
    }
}
