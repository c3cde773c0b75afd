/*
 * Binds joined groups to grid tiles and may add a trailing tile that opens the create screen.
 * Positions below the list size get group tiles. One position past them gets the create tile,
 * counted only once a create-button status with a nonzero result has been set. The activity feeds
 * the list through setMyJoinGroupData and addData and the status through setCreateButtonStatus,
 * and each call redraws the whole list.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MyTribalGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int TYPE_ITEM_GROUP = 10000;   // 部落条目类型
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_GROUP+1; //创建部落
    /**
     * Null until the first setMyJoinGroupData; addData appends into this same list object, so it
     * needs that call first.
     */
    private List<MyJoinGroupModel.DataBean> list;
    /**
     * Null until the status request succeeds, and while null no create tile is counted.
     */
    EnterGroupModel.DataBean mCreateButtonStatus;
    public MyTribalGroupAdapter(Context mAct) {
        this.mContext=mAct;
    }

    public  void setMyJoinGroupData(List<MyJoinGroupModel.DataBean> MyJoinGroupData){
        this.list=MyJoinGroupData;
        notifyDataSetChanged();
    }
    public  void setCreateButtonStatus(EnterGroupModel.DataBean CreateButtonStatus){
        this.mCreateButtonStatus=CreateButtonStatus;
        notifyDataSetChanged();
    }

    public void addData(List<MyJoinGroupModel.DataBean> MyJoinGroupData) {
        this.list.addAll(MyJoinGroupData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_ITEM_GROUP gets the create-tile layout.
        return (viewType == TYPE_ITEM_GROUP)
                ? new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_item_view, parent, false))
                : new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_bottom_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            final ItemViewHolder itemholder= (ItemViewHolder) holder;
            // list.get is in range because getItemViewType gives the group type only for positions
            // below list.size().
            final MyJoinGroupModel.DataBean data = list.get(position);
            itemholder.text.setText(data.getGroup_name());
            // Glide shows the default icon while loading and on error; with no URL the default is
            // set directly, so a recycled tile does not keep an earlier group's icon.
            if (!TextUtils.isEmpty(data.getGroup_icon()))
                Glide.with(mContext).load(data.getGroup_icon()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(itemholder.icon_img);
            else
            itemholder.icon_img.setImageResource(R.drawable.ic_default);
            // Tags "1", "2" and "3" pick a badge, and any other tag, empty or null too, hides it.
            if(!TextUtils.isEmpty(data.getGroup_tag())){
                if(data.getGroup_tag().equals("1")){
                    itemholder.im_lable.setVisibility(View.VISIBLE);
                    itemholder.im_lable.setImageResource(R.drawable.mygroup_me);
                }else if(data.getGroup_tag().equals("2")){
                    itemholder.im_lable.setVisibility(View.VISIBLE);
                    itemholder.im_lable.setImageResource(R.drawable.mygroup_hot);
                }else if(data.getGroup_tag().equals("3")){
                    itemholder.im_lable.setVisibility(View.VISIBLE);
                    itemholder.im_lable.setImageResource(R.drawable.mygroup_recommended);
                }else{
                    // INVISIBLE keeps the badge's space in the layout, and resetting it stops a
                    // recycled tile from showing an earlier row's badge.
                    itemholder.im_lable.setVisibility(View.INVISIBLE);
                }
            }else {
                itemholder.im_lable.setVisibility(View.INVISIBLE);
            }
            itemholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // data is final, so the listener reads the group bound at this position; the
                    // extras carry the group id and, under TITLE_KEY, its name.
                    Intent intent=new Intent(mContext,TribalGroupDetailActivity.class);
                    intent.putExtra("group_id",data.getGroup_id());
                    intent.putExtra("TITLE_KEY",data.getGroup_name());
                    mContext.startActivity(intent);
                }
            });
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the user comes back from the create screen, the hosting activity's
                    // onResume reloads the list.
                    mContext.startActivity(new Intent(mContext,CreateMyTribalGroupActivity.class));
                }
            });
        }
    }
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_img;
        private ImageView im_lable;
        private TextView text;

        /**
         * Looks the three views up once per holder, so binding only sets their content.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            im_lable=(ImageView) itemView.findViewById(R.id.im_lable);
            text = (TextView) itemView.findViewById(R.id.tv_group_name);
        }
    }
    public static class BottomHolderView extends RecyclerView.ViewHolder {
        public BottomHolderView(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 groups and a create tile, positions 0 to 2 are groups and 3 is the tile; a null
        // list makes every position the tile.
        return list!=null&&list.size() > position ? TYPE_ITEM_GROUP : TYPE_ITEM_BOTTOM;
    }

    @Override
    public int getItemCount() {
            // Result 0 hides the create tile and any other result adds one: 10 groups with result
            // 1 count 11, a null list with result 1 counts 1 (the tile alone), and no status
            // counts only the groups.
            if (mCreateButtonStatus != null) {
                if (mCreateButtonStatus.getResult() == 0) {
                    if (list != null) {
                        return list.size();
                    } else {
                        return 0;
                    }
                } else {
                    if (list != null) {
                        return list.size() + 1;
                    } else {
                        return 1;
                    }

                }
            } else {
                if (list != null) {
                    return list.size();
                }else
                    return 0;
            }
    }

}
