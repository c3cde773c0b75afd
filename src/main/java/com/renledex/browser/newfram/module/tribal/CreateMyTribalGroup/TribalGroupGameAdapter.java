/*
 * RecyclerView adapter that lists games, each with a name, a logo and a button. Tapping the button
 * passes the row position and game id to the IsGroupBindGameSelect listener, if one was given. The
 * adapter keeps the list it was constructed with, and addData appends further pages to that same
 * list before redrawing.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;

import java.util.List;

public class TribalGroupGameAdapter extends RecyclerView.Adapter<TribalGroupGameAdapter.ItemViewHolder> {
    private List<ClassifiMobileGameModel.DataBean.DataBeans> beans;
    private Context mAct;
    IsGroupBindGameSelect mIsGroupBindGameSelect;
    public TribalGroupGameAdapter(Context context, List<ClassifiMobileGameModel.DataBean.DataBeans> bean, IsGroupBindGameSelect isGroupBindGameSelect) {
        beans = bean;
        mAct = context;
        mIsGroupBindGameSelect = isGroupBindGameSelect;
        notifyDataSetChanged();
    }

    public void addData( List<ClassifiMobileGameModel.DataBean.DataBeans> beans) {
        // The incoming items are added to the list passed to the constructor, so the caller's list
        // grows too.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public TribalGroupGameAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TribalGroupGameAdapter.ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_game_list_item, null));
    }

    @Override
    public void onBindViewHolder(TribalGroupGameAdapter.ItemViewHolder holder, final int position) {

        // position is captured by the click listener, so it reports the position at bind time.
        final ClassifiMobileGameModel.DataBean.DataBeans bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // Clearing any earlier Glide request stops a slow load for a recycled row from
            // replacing the default icon later.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_game_default);
        }
        holder.btn_text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
              if(mIsGroupBindGameSelect!=null){
                  mIsGroupBindGameSelect.selectGroupBindGame(position,bean.getGame_id());
              }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null shows nothing.
        return beans !=null ? beans.size() : 0;
    }

    /**
     * 游戏列表项ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text, btn_text;
        public ImageView icon_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
        }
    }
}
