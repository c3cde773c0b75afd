/*
 * Shows a group's avatars in a RecyclerView: row 0 is the admin's, the next rows are the member
 * list in order, and the last row is a bottom cell that opens login or the share screen.
 * getItemCount and getItemViewType together fix this layout, and onBindViewHolder dispatches on
 * the holder class that onCreateViewHolder picked. The group info used by the share tap may be
 * null at construction and set later through setTribalGroupIntroModel, since the tap reads the
 * field only when it happens.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.module.tribal.ShareTribalGroup.ShareTribalGroupActivity;
import com.renledex.browser.newfram.widget.GlideCircleTransform;

public  class TribalGroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder compares only against
     * TYPE_ITEM_MEMBER, so TYPE_ITEM_BOTTOM (10001) just needs to differ from it.
     */
    private int TYPE_ITEM_MEMBER = 10000;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_MEMBER + 1;
    /**
     * Source of every row: its admin entry fills row 0, its member list fills the middle rows, and
     * its is-admin value gates the member view type.
     */
    private TribalGroupMemberListModel.DataBean mTribalGroupMember;
    private TribalGroupIntroModel mTribalGroupIntroModel;
    /**
     * Passed unchanged to the share screen as the KEY_GROUP_ID int extra.
     */
    private int group_id;


    public TribalGroupMembersAdapter(Context context, TribalGroupMemberListModel.DataBean mTribalGroupMember, TribalGroupIntroModel mTribalGroupIntroModel, int group_id) {
        mContext = context;
        this.mTribalGroupMember = mTribalGroupMember;
        this.mTribalGroupIntroModel = mTribalGroupIntroModel;
        this.group_id = group_id;
    }

    /** The group's info, for a share tap, when it comes back after the members. */
    public void setTribalGroupIntroModel(TribalGroupIntroModel mTribalGroupIntroModel) {
        this.mTribalGroupIntroModel = mTribalGroupIntroModel;
    }

    /**
     * Any view type other than TYPE_ITEM_MEMBER gets the bottom layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_ITEM_MEMBER ?
                new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_member_item_view, parent, false)) :
                new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribalgroup_member_bottom_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class rather than on position, so a bottom holder is bound only
        // with its click listener, and member rows split on position 0 below.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemholder = (ItemViewHolder) holder;
            // Row 0 binds the admin's head image, center-cropped and cut to a circle by
            // GlideCircleTransform; member rows load plain, without either.
            if (position == 0) {
                String head_img = mTribalGroupMember.getAdmin_list().getHead_img();
                if (!TextUtils.isEmpty(head_img)) {
                    Glide.with(mContext).load(head_img)
                            .centerCrop()
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default).into(itemholder.icon_img);
                } else {
                    // TextUtils.isEmpty covers both null and an empty string, so a missing URL
                    // sets the default drawable directly instead of starting a Glide load.
                    itemholder.icon_img.setImageResource(R.drawable.ic_default);
                }


            } else {
                // Rows are offset by one for the admin row: row 1 reads member index 0, and with 3
                // members row 3 reads index 2, the last; the bottom row 4 is a BottomHolderView
                // and never reaches here.
                TribalGroupMemberListModel.DataBean.MemberListBean mMemberListBean = mTribalGroupMember.getMember_list().get(position - 1);

                if (!TextUtils.isEmpty(mMemberListBean.getHead_img())) {
                    Glide.with(mContext).load(mMemberListBean.getHead_img())
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default).into(itemholder.icon_img);
                } else {
                    itemholder.icon_img.setImageResource(R.drawable.ic_default);
                }
            }

        } else {
            // The bottom row opens login for guests and the share screen for logged-in users.
            // The group's info is read when tapped: the activity hands it on when it comes back.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a login made after binding takes effect without a
                    // rebind; a logged-in tap before the group info arrives does nothing.
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mContext, LoginNewActivity.class);
                        mContext.startActivity(intent);
                    } else if (mTribalGroupIntroModel != null) {
                        // The share screen gets the background image, icon, name and intro from
                        // the info's data, all read at tap time, plus the int group id.
                        Intent intent = new Intent(mContext, ShareTribalGroupActivity.class);
                        intent.putExtra("KEY_BG_PIC", mTribalGroupIntroModel.getData().getGroup_bgimg());
                        intent.putExtra("KEY_LOGO_PIC", mTribalGroupIntroModel.getData().getGroup_icon());
                        intent.putExtra("KEY_GROUP_NAME", mTribalGroupIntroModel.getData().getGroup_name());
                        intent.putExtra("KEY_GROUP_INTTRO", mTribalGroupIntroModel.getData().getGroup_intro());
                        intent.putExtra("KEY_GROUP_ID", group_id);
                        mContext.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * For a list of 3 members the count is 5: position 0 is the admin, 1 to 3 are members, and 4
     * is bottom (4 is not below 5 - 1). When getIs_admin() is null, every row uses the bottom
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return (mTribalGroupMember.getIs_admin() != null && getItemCount() - 1 > position) ? TYPE_ITEM_MEMBER : TYPE_ITEM_BOTTOM;
    }

    @Override
    public int getItemCount() {
        // A null or empty member list still yields 2 rows: the admin slot and the bottom slot.
        int count = 0;
        if (mTribalGroupMember.getMember_list() == null || mTribalGroupMember.getMember_list().size() == 0) {
            count = 0;
        } else {
            count = mTribalGroupMember.getMember_list().size();
        }

        // The 2 extra rows are the admin and bottom slots, which the member list does not contain;
        // 4 members give 6 rows.
        return count + 2;
    }

    /**
     * Holds only the avatar view, looked up once per inflated layout and reused when RecyclerView
     * recycles the holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
        }
    }


    /**
     * Keeps no child views; its click listener is set on itemView at each bind.
     */
    public static class BottomHolderView extends RecyclerView.ViewHolder {
        public BottomHolderView(View itemView) {
            super(itemView);

        }
    }
}
