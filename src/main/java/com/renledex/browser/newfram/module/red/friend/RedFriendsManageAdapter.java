/*
 * Backs a RecyclerView of red-packet friends followed by one fixed footer row with group-join and
 * share buttons. Normal rows show the avatar, name, level, gender and type, plus one action state
 * chosen by the friend's user_status, and each clickable view carries its adapter position as a
 * tag. User actions are not handled here; they are passed as views to an IFriendManage set by the
 * host, which reads the tag to find the row. The host edits the list through setData, removeData
 * or addData and must then call the matching refresh so that rows and tags are rebound.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.utils.QQUtil;
import com.renledex.browser.newfram.widget.CountDownText;

import java.util.List;

public class RedFriendsManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Only the two values being distinct matters: the footer type is 1001 and every other row is
     * 1000.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_FOOT = TYPE_ITEM_NORMAL + 1;
    /**
     * Holds the caller's list by reference, so setList must supply it before getData, setData,
     * removeData or addData are called.
     */
    List<RedFriendListModel.DataBean> list;
    View.OnClickListener mOnClickListener;

    /**
     * Receives every row and footer action. Each handler checks it for null, so with none set,
     * taps do nothing.
     */
    IFriendManage mIFriendManage;

    public void setIFriendManage(IFriendManage mIFriendManage) {
        this.mIFriendManage = mIFriendManage;
    }

    public RedFriendsManageAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public RedFriendListModel.DataBean getData(int position) {
        return list.get(position);
    }

    /**
     * Only replaces the bean; call refreshData with the same position to redraw the row.
     */
    public void setData(int position, RedFriendListModel.DataBean dataBean) {
        this.list.set(position, dataBean);
    }

    /**
     * 刷新数据
     */
    public void refreshData(int position) {
        notifyItemChanged(position);
    }

    /**
     * 刷新删除的数据
     */
    public void refreshRemoveData(int position) {
        // The full refresh after the removal notice rebinds every row. This resets the position
        // tags of the rows below the removed one, which would otherwise still point one past their
        // new position.
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // Only mutates the list; follow it with refreshRemoveData so the views and tags catch up.
        list.remove(position);
    }

    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setList(List<RedFriendListModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<RedFriendListModel.DataBean> list) {
        // Appends the next page to the current list, which must already be non-null.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_ITEM_FOOT ? new FootViewHolder(layoutInflater.inflate(R.layout.red_friends_manage_invite_itemview, parent, false)) : new ItemViewHolder(layoutInflater.inflate(R.layout.red_friends_manage_itemview, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Only normal rows reach this branch, so position indexes list directly; the footer
            // sits at list.size().
            final RedFriendListModel.DataBean data = list.get(position);
            // A null or empty avatar URL skips Glide and shows the default image directly.
            if (!TextUtils.isEmpty(data.getHead_img())) {
                Glide.with(mContext).load(data.getHead_img()).placeholder(R.drawable.user_avatar).into(itemViewHolder.avatarImg);
            } else {
                itemViewHolder.avatarImg.setImageResource(R.drawable.user_avatar);
            }
            itemViewHolder.nameText.setText(data.getNickname());
            itemViewHolder.levelText.setText("等级：" + data.getLevel());
            if (data.getType() == 1) {
                itemViewHolder.typeImg.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.typeImg.setVisibility(View.GONE);
            }
            if (data.getSex() == 2) {
                itemViewHolder.genderImg.setImageResource(R.mipmap.ic_red_friend_female);
            } else {
                itemViewHolder.genderImg.setImageResource(R.mipmap.ic_red_friend_male);
            }
            // Every status branch sets all five state views, because a recycled holder keeps the
            // visibility its previous row left. Status 1 shows accept and reject, 2 shows the red
            // card with a scale animation, 3 shows the countdown, 4 shows the offline label, and
            // any other value hides all five.
            if (data.getUser_status() == 1) {
                itemViewHolder.acceptView.setVisibility(View.VISIBLE);
                itemViewHolder.rejectView.setVisibility(View.VISIBLE);
                itemViewHolder.redCardView.setVisibility(View.GONE);
                itemViewHolder.offLineView.setVisibility(View.GONE);
                itemViewHolder.countDownView.setVisibility(View.GONE);
            } else if (data.getUser_status() == 2) {
                itemViewHolder.acceptView.setVisibility(View.GONE);
                itemViewHolder.rejectView.setVisibility(View.GONE);
                itemViewHolder.redCardView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
                itemViewHolder.redCardView.startAnimation(animation);

                itemViewHolder.offLineView.setVisibility(View.GONE);
                itemViewHolder.countDownView.setVisibility(View.GONE);
            } else if (data.getUser_status() == 3) {
                itemViewHolder.acceptView.setVisibility(View.GONE);
                itemViewHolder.rejectView.setVisibility(View.GONE);
                itemViewHolder.redCardView.setVisibility(View.GONE);

                itemViewHolder.offLineView.setVisibility(View.GONE);
                itemViewHolder.countDownView.setVisibility(View.VISIBLE);

                // The callback reads this tag when it fires instead of capturing position, so it
                // follows the holder's latest binding.
                itemViewHolder.countDownText.setTag(position);
                itemViewHolder.countDownText.setICountDownListener(data.getRest_time(), new CountDownText.ICountDownListener() {
                    @Override
                    public void countDownFinish(View view, int restTime) {
                        int tag = (int) view.getTag();
                        // This check guards against the list having shrunk since binding. The
                        // remaining time is written back so the next bind passes the latest value.
                        // At 0 the row switches to status 2 and is redrawn with the red card; for
                        // example, rest time 0 on row 4 sets row 4 to status 2 and rebinds it.
                        if (tag < list.size()) {
                            list.get(tag).setRest_time(restTime);
                            if (restTime == 0) {
                                list.get(tag).setUser_status(2);
                                notifyItemChanged(tag);
                            }
                        }
                    }
                });

                // 倒计时
            } else if (data.getUser_status() == 4) {

                itemViewHolder.offLineView.setVisibility(View.VISIBLE);
                itemViewHolder.acceptView.setVisibility(View.GONE);
                itemViewHolder.rejectView.setVisibility(View.GONE);
                itemViewHolder.redCardView.setVisibility(View.GONE);
                itemViewHolder.countDownView.setVisibility(View.GONE);

            } else {
                itemViewHolder.acceptView.setVisibility(View.GONE);
                itemViewHolder.rejectView.setVisibility(View.GONE);
                itemViewHolder.redCardView.setVisibility(View.GONE);

                itemViewHolder.offLineView.setVisibility(View.GONE);
                itemViewHolder.countDownView.setVisibility(View.GONE);
            }
            // Tap and long-press handlers are attached only when a click listener was set, and the
            // tag gives the listener the row position.
            if (mOnClickListener != null) {
                itemViewHolder.itemView.setTag(position);
                itemViewHolder.itemView.setOnClickListener(mOnClickListener);
                itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int p = (int) view.getTag();
                        // Rows with status 1 are pending requests and cannot be deleted by long
                        // press; returning false leaves the event unconsumed.
                        boolean isPendingRequest = list.get(p).getUser_status() == 1;
                        if (isPendingRequest) {
                            return false;
                        } else {
                            if (mIFriendManage != null) {
                                mIFriendManage.deleteFriend(view);
                                return true;
                            } else {
                                return false;
                            }
                        }

                    }
                });
            }
            // These tags and handlers are set on every bind whatever the status, so hidden views
            // still carry the current position.
            itemViewHolder.redCardView.setTag(position);
            itemViewHolder.redCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIFriendManage != null)
                        mIFriendManage.getRedCard(view);
                }
            });

            itemViewHolder.acceptView.setTag(position);
            // Accept sends status 1 and the reject view below sends status 2; the host finds the
            // row from the view's tag.
            itemViewHolder.acceptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIFriendManage != null) {
                        mIFriendManage.acceptOrRejectFriend(view, 1);
                    }
                }
            });

            itemViewHolder.rejectView.setTag(position);
            itemViewHolder.rejectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIFriendManage != null) mIFriendManage.acceptOrRejectFriend(view, 2);
                }
            });

        } else {
            // Any holder that is not an ItemViewHolder is the footer, which has no data to bind
            // and only wires its two buttons.
            FootViewHolder footViewHolder = (FootViewHolder) holder;

            footViewHolder.qqGroupView.setOnClickListener(new View.OnClickListener() {
                //加入QQ群
                @Override
                public void onClick(View v) {
                    // Opens the group-join flow through QQUtil with a fixed group key.
                    QQUtil.joinQQGroup(mContext, "YOUR_QQ_GROUP_KEY");
                }
            });

            footViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                //红包分享

                @Override
                public void onClick(View v) {
                    if (mIFriendManage != null) {
                        mIFriendManage.share();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One slot is always reserved for the footer, so a null list yields 1 and a three-item
        // list yields 4, with the footer at position 3.
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items getItemCount is 6, so position 5 gets the footer type and positions 0 to 4
        // get the normal type.
        return position == getItemCount() - 1 ? TYPE_ITEM_FOOT : TYPE_ITEM_NORMAL;
    }


    /**
     * Looks up the row's child views once per inflated layout so that every later bind reuses
     * them.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImg;
        private TextView nameText;
        private ImageView genderImg;
        private ImageView typeImg;
        private TextView levelText;
        private LinearLayout rejectView;
        private LinearLayout acceptView;
        private ImageView redCardView;
        private LinearLayout countDownView;
        private TextView offLineView;
        private CountDownText countDownText;

        public ItemViewHolder(View view) {
            super(view);
            avatarImg = (ImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            genderImg = (ImageView) view.findViewById(R.id.gender_img);
            typeImg = (ImageView) view.findViewById(R.id.type_img);
            levelText = (TextView) view.findViewById(R.id.level_text);
            rejectView = (LinearLayout) view.findViewById(R.id.reject_view);
            acceptView = (LinearLayout) view.findViewById(R.id.accept_view);
            redCardView = (ImageView) view.findViewById(R.id.red_card_view);
            countDownView = (LinearLayout) view.findViewById(R.id.countDown_view);
            offLineView = (TextView) view.findViewById(R.id.off_line_view);
            countDownText = (CountDownText) view.findViewById(R.id.countDownText);
        }
    }

    protected class FootViewHolder extends RecyclerView.ViewHolder {
        View qqGroupView, contentView;

        public FootViewHolder(View itemView) {
            super(itemView);
            qqGroupView = itemView.findViewById(R.id.qq_group_view);
            contentView = itemView.findViewById(R.id.content_view);
        }
    }

    /**
     * Host-side actions. Each receives the tapped view, whose tag holds its row's adapter
     * position, except share, which comes from the footer.
     */
    public interface IFriendManage {
        void share();

        void deleteFriend(View view);

        void acceptOrRejectFriend(View view, int status);

        void getRedCard(View view);
    }
}
