/*
 * Lists the user's joined groups, one row each, with an optional trailing tile that opens the
 * group creation screen. The row count depends on mCreateButtonStatus: when it is null or its
 * result is 0 there is no tile, and any other result adds one tile after the groups.
 * getItemViewType gives the group type to positions inside the list and the tile type past its
 * end, and onCreateViewHolder and onBindViewHolder branch on that. A group row opens the detail
 * screen with the group id and name.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MyTribalGroupSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, for Glide and for startActivity without FLAG_ACTIVITY_NEW_TASK, so it
     * needs to be an Activity context.
     */
    Context mContext;

    /**
     * Kept by reference, so the caller and this adapter share one list.
     */
    private List<MyJoinGroupModel.DataBean> list;

    /**
     * Null until setCreateButtonStatus is called; it only decides whether the tile is counted.
     */
    EnterGroupModel.DataBean mCreateButtonStatus;
    /**
     * This type marks a joined-group row. TYPE_ITEM_BOTTOM, one higher, marks the create tile.
     */
    private int TYPE_ITEM_GROUP = 10000;

    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_GROUP+1;
    public MyTribalGroupSubAdapter(Context mContext,List<MyJoinGroupModel.DataBean> lists) {
        this.mContext = mContext;
        this.list=lists;
    }
    /**
     * Clears the shared list in place, emptying the caller's list too, then redraws. A null list
     * does nothing.
     */
    public void  setCleanAllData(){
       if(list!=null){
           list.clear();
           notifyDataSetChanged();
       }
    }
    /**
     * Any result other than 0 adds the tile. For example, result 1 with 3 groups gives 4 rows.
     */
    public void setCreateButtonStatus(EnterGroupModel.DataBean status) {
        mCreateButtonStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the group type gets the bottom tile layout.
        return viewType == TYPE_ITEM_GROUP ?
                new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_item_view, parent, false)) :
                new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_bottom_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder) {
            final ItemViewHolder itemholder=(ItemViewHolder)holder;
            // Safe to index, because this holder type is only created for positions below
            // list.size().
            final MyJoinGroupModel.DataBean data=list.get(position);

            itemholder.text.setText(data.getGroup_name());
            // An empty icon sets the default image directly, so a recycled row does not keep the
            // previous group's icon.
            if (!TextUtils.isEmpty(data.getGroup_icon())) {
                Glide.with(mContext).load(data.getGroup_icon())
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(itemholder.icon_img);
            } else {
                itemholder.icon_img.setImageResource(R.drawable.ic_default);
            }
            // Tags "1", "2" and "3" pick one of three badges. Any other tag, or an empty one, sets
            // the badge to INVISIBLE, which keeps its space in the layout. Every branch sets
            // visibility, so a recycled row never shows a stale badge.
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
                }else {
                    itemholder.im_lable.setVisibility(View.INVISIBLE);
                }
            }else {
                itemholder.im_lable.setVisibility(View.INVISIBLE);
            }
            // The bound data is captured in a final variable, so the click opens the group shown
            // when the row was bound.
            itemholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupDetailActivity.class);
                    intent.putExtra("group_id", data.getGroup_id());
                    intent.putExtra("TITLE_KEY", data.getGroup_name());
                    mContext.startActivity(intent);
                }
            });
        }else {
            BottomHolderView item=(BottomHolderView)holder;
            item.create_tribal_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CreateMyTribalGroupActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past list.size() is the tile, and so is every position when the list
        // is null.
        if(list!=null&&list.size()>position){
            return TYPE_ITEM_GROUP;
        }else {
            return TYPE_ITEM_BOTTOM;
        }
    }

    @Override
    public int getItemCount() {
        // Worked counts for 3 groups: null status gives 3, result 0 gives 3, and result 1 gives 4
        // with position 3 as the tile. A null list with result 1 gives 1, the tile alone.
        int count=0;
        if(mCreateButtonStatus!=null){
            if(mCreateButtonStatus.getResult()==0){
                if(list!=null){
                    count=list.size();
                }
            }else {
                if(list!=null){
                    count=list.size();
                }
                count=count+1;
            }
        }else {
            if(list!=null){
                count=list.size();
            }
        }
       return count;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon_img, im_lable;
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            im_lable = (ImageView) itemView.findViewById(R.id.im_lable);
            text = (TextView) itemView.findViewById(R.id.tv_group_name);
        }

    }
    public static class BottomHolderView extends RecyclerView.ViewHolder {

        private  RelativeLayout create_tribal_group;
        public BottomHolderView(View itemView) {
            super(itemView);
            create_tribal_group = (RelativeLayout)itemView. findViewById(R.id.create_tribal_group);
        }

    }


}
