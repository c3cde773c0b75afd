/*
 * Binds a list of red cards into grid cells and reports taps on cards that are ready to open. Each
 * cell shows one of three states from open_status and rest_time: counting down, openable with a
 * pulsing animation, or already opened, plus a background chosen by type. Countdown ticks are
 * written back into the list so rest_time stays current, and reaching zero rebinds the cell into
 * the openable state. The host supplies IReceiveRedCard, reads cards back with getData and swaps
 * in received cards with refreshData.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.widget.CountDownProgressBar;
import com.renledex.browser.newfram.widget.CountDownText;

import java.util.List;

public class RedFriendDetailAdapter extends RecyclerView.Adapter<RedFriendDetailAdapter.ViewHolder> {

    /**
     * When no listener is set, taps on openable cards do nothing.
     */
    IReceiveRedCard mIReceiveRedCard;
    /**
     * The caller's list is stored as given; getItemCount treats null as empty.
     */
    List<RedCardListModel.DataBeanX.DataBean> list;
    Context mContext;

    public RedFriendDetailAdapter(Context mContext, List<RedCardListModel.DataBeanX.DataBean> list){
        this.mContext = mContext;
        this.list = list;
    }

    public void setIReceiveRedCard(IReceiveRedCard iReceiveRedCard){
        this.mIReceiveRedCard = iReceiveRedCard;
    }

    /**
     * Position must be a valid index into the list.
     */
    public RedCardListModel.DataBeanX.DataBean getData(int position){
        return list.get(position);
    }

    /**
     * Replaces one card and rebinds only that cell, so the others keep their running countdowns.
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean dataBean, int position){
        list.set(position, dataBean);
        notifyItemChanged(position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_main_my_red_itemview, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(!TextUtils.isEmpty(list.get(position).getFace_img())){
            Glide.with(mContext).load(list.get(position).getFace_img()).into(holder.centerRoundImageView);
        }else{
            Glide.clear(holder.centerRoundImageView);
            holder.centerRoundImageView.setImageResource(R.drawable.user_avatar);
        }
        // The position is kept in the tag so the click handler reads the cell's current position,
        // since each rebind overwrites it.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = (Integer)view.getTag();
                // Only unopened cards whose countdown has reached zero or below are forwarded;
                // counting and opened cards ignore taps.
                if(list.get(p).getOpen_status() == 0
                        && list.get(p).getRest_time()<= 0
                        && mIReceiveRedCard!=null){
                    mIReceiveRedCard.receiveRedCard(view, list.get(p).getR_id(), p);
                }
            }
        });

        // A recycled cell may still carry the openable pulse, so it is cleared before the state is
        // chosen.
        holder.contentView.clearAnimation();
        if(list.get(position).getOpen_status() == 0){
            if(list.get(position).getRest_time() > 0){//红包倒计时
                // Example: open_time 60 and rest_time 20 give a bar with max 60 and progress 40.
                holder.horizontalProgressBar.setMax(list.get(position).getOpen_time());
                holder.horizontalProgressBar.setProgress(list.get(position).getOpen_time() - list.get(position).getRest_time());
                holder.horizontalProgressBar.setCountDownTime(list.get(position).getRest_time());

                holder.timeText.setTag(position);
                holder.timeText.setICountDownListener(list.get(position).getRest_time(),
                        new CountDownText.ICountDownListener() {
                            @Override
                            public void countDownFinish(View v, int sec) {
                                // sec is the remaining time reported by the countdown; storing it
                                // lets a later rebind resume from it, and sec 0 rebinds the cell
                                // into the openable state. The size check skips positions beyond
                                // the list.
                                int p = (Integer) v.getTag();
                                if (list != null && p < list.size()) {
                                    if(sec == 0){
                                        notifyItemChanged(p);
                                    }
                                    list.get(p).setRest_time(sec);
                                }

                            }
                        });
                holder.horizontalProgressBar.setVisibility(View.VISIBLE);
                holder.redReceiveImg.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.whiteImg.setVisibility(View.VISIBLE);
            }else{//没拆 可拆
                // Openable: the receive image replaces the countdown and the cell pulses with the
                // scale animation.
                holder.horizontalProgressBar.setVisibility(View.GONE);
                holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                holder.redReceiveImg.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.whiteImg.setVisibility(View.GONE);
                holder.contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale));
            }
        }else{
            // Opened: the receive image and white overlay show, with no countdown and no
            // animation.
            holder.horizontalProgressBar.setVisibility(View.GONE);
            holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
            holder.redReceiveImg.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.whiteImg.setVisibility(View.VISIBLE);
        }

        // background by card type
        if(list.get(position).getType()==1){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_1);
        }else if(list.get(position).getType()==2){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_2);
        }else if(list.get(position).getType()==3){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_3);
        }else if(list.get(position).getType()==4){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_4);
        }else{
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets);
        }
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    /**
     * Caches the item views once per cell so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private RoundedImageView centerRoundImageView;
        private ImageView redReceiveImg;
        private CountDownProgressBar horizontalProgressBar;
        private CountDownText timeText;
        private View whiteImg, contentView;

        public ViewHolder(View view) {
            super(view);
            centerRoundImageView = (RoundedImageView)view.findViewById(R.id.center_round_imageView);
            redReceiveImg = (ImageView) view.findViewById(R.id.red_receive_img);
            horizontalProgressBar = (CountDownProgressBar) view.findViewById(R.id.horizontal_progressBar);
            timeText = (CountDownText) view.findViewById(R.id.time_text);
            whiteImg = view.findViewById(R.id.bg_red_packet_white_img);
            contentView = view.findViewById(R.id.content_view);
        }
    }

    /**
     * view is the tapped cell, r_id the card's id and position its index in the adapter list.
     */
    public interface IReceiveRedCard{
        void receiveRedCard(View view, String r_id, int position);
    }
}
