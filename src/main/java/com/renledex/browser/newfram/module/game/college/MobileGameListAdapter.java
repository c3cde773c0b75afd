/*
 * Shows a user's games in a RecyclerView and tracks which rows are marked for deletion. The list
 * of game beans and selectList are parallel by index, so every method that adds or removes entries
 * changes both together. setEdit switches between normal mode, where a tap opens
 * MobileGameDetailActivity, and edit mode, where a tap toggles the row's mark. getSeleteDelete and
 * removeSeleteDelete then turn those marks into an id string and prune the marked rows. A long
 * press in either mode reports the row through the CancelGame listener, if one is set.
 */
package com.renledex.browser.newfram.module.game.college;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MobileGameListAdapter extends RecyclerView.Adapter<MobileGameListAdapter.ItemHolderView>{

    Context mContext;
    List<GameRecommendBean.DataBean> list;
    /**
     * One flag per entry of list at the same index; true marks that row for deletion.
     */
    List<Boolean> selectList;
    CancelGame mCancelGame;
    boolean isEdit=false;

    /**
     * The given list is used and grown in place, and it must be non-null here because its size is
     * read to fill selectList.
     */
    public MobileGameListAdapter(Context mContext, List<GameRecommendBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
        selectList=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            selectList.add(false);
        }
    }
    public void setEdit(boolean isEdit){
        this.isEdit=isEdit;
        // Leaving edit mode clears every mark, so old selections don't reappear next time;
        // entering edit mode keeps them.
        if (selectList!=null&&!isEdit){
            for (int i=0;i<selectList.size();i++){
                selectList.set(i,false);
            }
        }
        notifyDataSetChanged();
    }
    public void setmCancelGame(CancelGame cancelGame){
        this.mCancelGame=cancelGame;
    }

    public void addData(List<GameRecommendBean.DataBean> list ) {
        this.list.addAll(list);
        for(int i=0;i<list.size();i++){
            selectList.add(false);
        }
        notifyDataSetChanged();
    }
    public void removeData(int position) {
        this.list.remove(position);
        selectList.remove(position);
        notifyDataSetChanged();
    }
    public void setDeletePosition(int position){
        selectList.set(position,true);
        notifyDataSetChanged();
    }
    /**
     * Joins the ids of marked rows with commas. For example, marks true,false,true over ids 5,7,9
     * build "5,9," and the trailing comma is cut to give "5,9". With no marks the result is the
     * empty string, which the activity uses to tell that nothing is selected.
     */
    public String getSeleteDelete(){
        StringBuilder content=new StringBuilder();
        for (int i=0;i<selectList.size();i++){
            if (selectList.get(i)){
                content.append(list.get(i).getGame_id()+",");
            }
        }

        return content.lastIndexOf(",")>0?  content.substring(0,content.lastIndexOf(",")) : content.toString() ;
    }
    public void removeSeleteDelete(){
        for (int i=0;i<selectList.size();i++){
            if (selectList.get(i)){
                list.remove(i);
                selectList.remove(i);
                // Stepping back after a removal makes the loop re-check index i, which now holds
                // the entry that shifted down; with marks true,true both rows are removed.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView((LayoutInflater.from(mContext)).inflate(R.layout.my_mobile_game_list_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        final GameRecommendBean.DataBean bean=list.get(position);
        holder.name_text.setText(bean.getGame_name());
        holder.size_text.setText(bean.getGame_size()+"M");
        holder.download_sum_text.setText(bean.getDownload_num()+"次下载");
        // When the logo is null or empty, the default icon is shown instead.
        if((bean.getGame_logo()!=null&&!bean.getGame_logo().isEmpty())){
            Glide.with(mContext).load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        }else {
            // Clearing cancels any load still pending for this recycled holder, so an earlier
            // row's logo can't land over the default icon.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mCancelGame != null) {
                    mCancelGame.cancelGame(bean.getGame_id(), bean.getGame_name(), position);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        if (isEdit){
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            // Only the icon shows the mark; toggling it below changes selectList and rebinds all
            // rows to redraw it.
            if (selectList.get(position)){
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            }else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectList.set(position,!selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            // In edit mode a tap anywhere on the row toggles the mark too, replacing the
            // open-details listener that normal mode sets.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectList.set(position,!selectList.get(position));
                    notifyDataSetChanged();
                }
            });

        }else {
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MobileGameDetailActivity.class);
                    intent.putExtra("game_id", bean.getGame_id());
                    intent.putExtra("game_name",bean.getGame_name());
                    intent.putExtra("game_size",bean.getGame_size());
                    intent.putExtra("download_num",bean.getDownload_num());
                    intent.putExtra("game_type",bean.getGame_type());
                    intent.putExtra("star",bean.getStar());
                    intent.putExtra("game_logo",bean.getGame_logo());
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list==null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder{
        public ImageView deleteSelectImg;
        public TextView name_text;
        public TextView size_text;
        public TextView download_sum_text;
        public ImageView icon_img;

        public ItemHolderView(View itemView) {
            super(itemView);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
        }
    }
    public  interface  CancelGame{
        void cancelGame(String gameid,String gameName,int position);
    }


}
