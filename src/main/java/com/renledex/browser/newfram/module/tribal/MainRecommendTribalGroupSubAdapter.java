/*
 * RecyclerView adapter listing every recommended group from a list the caller owns, with its icon,
 * name and a follow button. Tapping the row opens TribalGroupDetailActivity. Tapping the button on
 * a group not yet joined sends a logged-out user to LoginNewActivity and otherwise calls the
 * host's joinGroup with the group id and position. The adapter does not change the membership flag
 * itself, so the button label changes only after the host updates the data and notifies the
 * adapter.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MainRecommendTribalGroupSubAdapter extends RecyclerView.Adapter<MainRecommendTribalGroupSubAdapter.ItemViewHolder> {
    Context mContext;
    private List<RecommendGroupModel.DataBean> list;
    /**
     * May be null; the follow click then does nothing, not even the login redirect.
     */
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;
    public MainRecommendTribalGroupSubAdapter(Context mContext, List<RecommendGroupModel.DataBean> list,IsMiantribalGroupCommentData mIsendtribalGroupCommentData) {
        this.mContext = mContext;
        this.list = list;
        this.mIsendtribalGroupCommentData=mIsendtribalGroupCommentData;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_recommend_group_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final RecommendGroupModel.DataBean data = list.get(position);

        holder.tv_group_name.setText(data.getGroup_name());
        // An empty or null icon URL sets the default drawable directly, clearing an icon left from
        // a recycled row; otherwise centerCrop fills the rounded image.
        if(!TextUtils.isEmpty(data.getGroup_icon())){
            Glide.with(mContext)
                    .load(data.getGroup_icon())
                    .centerCrop()
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.icon_img);
        }else{
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        // Is_member "0" means not joined and shows the follow action; any other value, including
        // an empty string, shows the followed label. The flag must be non-null, as equals is
        // called on it.
        if(data.getIs_member().equals("0")){
            holder.btn_text.setText("关注");
            holder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mIsendtribalGroupCommentData != null){
                        // Logged-out users are sent to login instead of joining, and joinGroup is
                        // not called.
                        if(!UserInfo.isLogin()){
                            Intent intent = new Intent(mContext, LoginNewActivity.class);
                            mContext.startActivity(intent);
                        }else{
                            mIsendtribalGroupCommentData.joinGroup(data.getGroup_id(),position);
                        }
                    }
                }
            });
        }else{
            holder.btn_text.setText("已关注");
            // A recycled holder may still carry the follow listener from an earlier bind, so both
            // are reset; setOnClickListener in the other branch makes the view clickable again.
            holder.btn_text.setOnClickListener(null);
            holder.btn_text.setClickable(false);
        }

        // The whole row opens the detail screen with the same extras the hot-group adapter sends.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,TribalGroupDetailActivity.class);
                intent.putExtra("group_id",data.getGroup_id());
                intent.putExtra("TITLE_KEY",data.getGroup_name());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Unlike the hot-group adapter there is no cap: every item is shown, and a null list gives
        // 0.
        return list != null ?  list.size(): 0;
    }

    /**
     * Looks up the row views once at creation so each bind reuses them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView icon_img;
        private TextView tv_group_name, btn_text;
        private RelativeLayout rl_item;

        public ItemViewHolder(View view) {
            super(view);

            icon_img = view.findViewById(R.id.icon_img);
            tv_group_name = view.findViewById(R.id.tv_group_name);
            btn_text = view.findViewById(R.id.btn_text);
            rl_item = view.findViewById(R.id.rl_item);

        }
    }
}
