/*
 * Feeds a RecyclerView with red-card entries, showing either the first eight entries of a backing
 * list or all of them, depending on the show-more flag. Each row shows an avatar and a background
 * chosen by entry type, plus one of three states: not bought (name, gold and buy image), bought
 * and counting down (progress bar and countdown text), or bought and ready (receive image with a
 * scale animation). Row clicks and countdown ends find their entry through the position stored as
 * a view tag. Clicks are reported to the IReceiveRedCard listener. allList must be set, by the
 * second constructor or setAllList, before setShowMore runs.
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

public class RedMainMyAdapter extends RecyclerView.Adapter<RedMainMyAdapter.ItemViewHolder> {

    /**
     * Rows actually displayed: either allList itself or the subList view of its first eight
     * entries. A subList view writes through, so set calls made on it also change allList.
     */
    List<RedCardListModel.DataBeanX.DataBean> list;
    List<RedCardListModel.DataBeanX.DataBean> allList;

    Context mContext;
    //点击
    IReceiveRedCard mIReceiveRedCard;

    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_ALL = TYPE_ITEM_NORMAL + 1;

    public RedMainMyAdapter(Context context) {
        mContext = context;

    }

    /**
     * Builds the displayed list at once from the default isShowMore of false, so at most eight
     * rows appear at first.
     */
    public RedMainMyAdapter(Context context, List<RedCardListModel.DataBeanX.DataBean> allList) {
        mContext = context;
        this.allList = allList;
        setShowMore(isShowMore);
    }

    /**
     * Clears list first so setShowMore does not copy stale entries from the previous data into the
     * new allList.
     */
    public void setAllList(List<RedCardListModel.DataBeanX.DataBean> allList) {
        this.allList = allList;
        list = null;
        setShowMore(isShowMore);
    }

    /**
     * With both lists null, getItemCount returns 0 and the RecyclerView empties. Any later
     * setShowMore call needs setAllList first.
     */
    public void removeData() {
        list = null;
        allList = null;
        notifyDataSetChanged();
    }

    public void setIReceiveRedCard(IReceiveRedCard listener) {
        mIReceiveRedCard = listener;
    }

    /**
     * Positions index the displayed list, which always starts at index 0 of allList, so the same
     * index is valid in both.
     */
    public RedCardListModel.DataBeanX.DataBean getData(int position) {
        return list.get(position);
    }

    /**
     * Replaces one entry and redraws only that row. When list is the eight-item view, the new
     * entry also lands in allList.
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean data, int position) {
        list.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * 是否显示所有
     */
    boolean isShowMore = false;

    public boolean isShowMore() {
        return isShowMore;
    }

    /**
     * Example: with 12 entries, false gives subList(0, 8) and 8 rows, while true gives all 12.
     * With 5 entries, both settings show 5.
     */
    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
        if (isShowMore) {
            // Copies the displayed entries back into allList at the same indexes before switching
            // to it. This carries over entries replaced in list, which covers the case where list
            // is a separate list rather than a view.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    allList.set(i, list.get(i));
                }
            }
            list = allList;
        } else {
            // Reads allList without a null check, so allList must already be set.
            if (allList.size() > 8) {
                list = allList.subList(0, 8);
            } else {
                list = allList;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Every row uses one layout. Passing the parent with attachToRoot false lets the layout
        // take its parameters while RecyclerView attaches it.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_card_list_sub_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        // An empty URL still goes through Glide with null, so a recycled row does not keep the
        // previous entry's avatar.
        if (!TextUtils.isEmpty(list.get(i).getFace_img())) {
            Glide.with(mContext).load(list.get(i).getFace_img()).into(itemViewHolder.centerRoundImageView);
        } else {
            Glide.with(mContext).load((String) null).into(itemViewHolder.centerRoundImageView);
        }

        // The click listener reads the position from this tag rather than capturing i, so it uses
        // whatever position the view was last bound to.
        itemViewHolder.itemView.setTag(i);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = (int) view.getTag();
                // For a bought card, a click only claims the card once rest_time has reached 0 or
                // below, passing r_id. While the countdown runs, a click does nothing. Cards not
                // bought send card_id to buyRedCard.
                if (list.get(position).getBuy_status() == 1) {
                    //红包
                    if (list.get(position).getRest_time() <= 0) {
                        //可领红包
                        if (mIReceiveRedCard != null) {
                            mIReceiveRedCard.receiveRedCard(view, list.get(position).getR_id(), position);
                        }
                    }
                } else {
                    //未购买
                    if (mIReceiveRedCard != null) {
                        mIReceiveRedCard.buyRedCard(view, list.get(position).getCard_id(), position);
                    }
                }
            }
        });

        // Stops any scale animation left from an earlier ready-state binding of this recycled
        // view.
        itemViewHolder.contentView.clearAnimation();
        if (list.get(i).getBuy_status() == 1) {
            if (list.get(i).getRest_time() > 0) {
                //完成进度倒计时
                itemViewHolder.horizontalProgressBar.setMax(list.get(i).getOpen_time());
                itemViewHolder.horizontalProgressBar.setProgress(list.get(i).getOpen_time() - list.get(i).getRest_time());
                itemViewHolder.horizontalProgressBar.setCountDownTime(list.get(i).getRest_time());

                //倒计时
                itemViewHolder.timeText.setTag(i);
                // Each tick stores the remaining time back into the entry, so a rebind resumes
                // from the current value instead of restarting.
                itemViewHolder.timeText.setICountDownListener(list.get(i).getRest_time(), new CountDownText.ICountDownListener() {
                    @Override
                    public void countDownFinish(View view, int time) {


                        // The position comes from the text view's tag, set just above, so it
                        // follows the row's latest binding.
                        int position = (int) view.getTag();
                        // Guards against list being cleared by removeData or shortened by
                        // setShowMore(false) while a countdown is still running.
                        if (list != null && position < list.size()) {
                            if (time == 0) {
                                // The rebind runs on a later layout pass, after rest_time below
                                // has been set to 0, so the row then takes the ready branch.
                                notifyItemChanged(position);
                            }
                            list.get(position).setRest_time(time);
                        }
                    }
                });
                itemViewHolder.horizontalProgressBar.setVisibility(View.VISIBLE);
                itemViewHolder.redReceiveImg.setVisibility(View.GONE);
                itemViewHolder.timeText.setVisibility(View.VISIBLE);
                itemViewHolder.whiteImg.setVisibility(View.VISIBLE);
            } else {
                //可以领取红包
                itemViewHolder.horizontalProgressBar.setVisibility(View.GONE);
                // Ready to claim: the countdown views are hidden and the receive image pulses with
                // anim_scale.
                itemViewHolder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                itemViewHolder.redReceiveImg.setVisibility(View.VISIBLE);
                itemViewHolder.timeText.setVisibility(View.GONE);
                itemViewHolder.whiteImg.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
                itemViewHolder.contentView.startAnimation(anim);
            }
            // Bought cards never show name or gold, in either the counting or the ready state.
            itemViewHolder.goldText.setVisibility(View.GONE);
            itemViewHolder.nameText.setVisibility(View.GONE);

        } else {
            // Not bought: the buy image is shown and the countdown views are hidden.
            itemViewHolder.horizontalProgressBar.setVisibility(View.GONE);
            itemViewHolder.redReceiveImg.setImageResource(R.mipmap.ic_red_bug);
            itemViewHolder.redReceiveImg.setVisibility(View.VISIBLE);
            itemViewHolder.timeText.setVisibility(View.GONE);

            itemViewHolder.nameText.setText(list.get(i).getName());
            // Appending "" turns the number into a string, so setText takes it as text and not as
            // a resource id.
            itemViewHolder.goldText.setText(list.get(i).getGold() + "");

            itemViewHolder.whiteImg.setVisibility(View.VISIBLE);

            itemViewHolder.goldText.setVisibility(View.VISIBLE);
            itemViewHolder.nameText.setVisibility(View.VISIBLE);
        }

        // Types 1 to 4 each have their own background. Any other value falls back to
        // bg_red_packets.
        if (list.get(i).getType() == 1) {
            itemViewHolder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_1);
        } else if (list.get(i).getType() == 2) {
            itemViewHolder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_2);
        } else if (list.get(i).getType() == 3) {
            itemViewHolder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_3);
        } else if (list.get(i).getType() == 4) {
            itemViewHolder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_4);
        } else {
            itemViewHolder.contentView.setBackgroundResource(R.mipmap.bg_red_packets);
        }

    }


    @Override
    public int getItemCount() {
        // Zero rows while list is null, which is the case after the first constructor or after
        // removeData.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view of red_card_list_sub_item once, so bind calls do not repeat
     * findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView centerRoundImageView;

        private ImageView redReceiveImg;
        private CountDownProgressBar horizontalProgressBar;
        private CountDownText timeText;
        private View whiteImg;
        private View contentView;
        private TextView goldText;
        private TextView nameText;

        public ItemViewHolder(View view) {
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

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public AddViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);

        }
    }

    /**
     * Implemented by the screen hosting the adapter. Row clicks pass the clicked view, the card or
     * r_id string and the row position.
     */
    public interface IReceiveRedCard {
        /**
         * 购买红包
         */
        void buyRedCard(View v, String id, int position);

        /**
         * 领取红包
         *
         * @param v
         * @param detailId 红包明细ID
         */
        void receiveRedCard(View v, String detailId, int position);

        /**
         * 查看更多
         */
        void showMore();
    }
}
