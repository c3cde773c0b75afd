/*
 * Binds a ranked list of recommended games to game_list_item rows showing name, size, download
 * count, star rating, rank badge and logo. The adapter keeps the very list it is given, so
 * NewFragment's clear-and-addAll on its own list and addData here both change what is shown.
 * Tapping a row starts MobileGameDetailActivity with the row's fields as extras, through an
 * OnClickWithStatist listener.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.newfram.model.NewGameRecommendBean;

import java.util.List;

public class NewAdapter extends RecyclerView.Adapter<NewAdapter.ItemViewHolder> {

    /**
     * This is the same list object the caller passed in, and both this adapter and the owning
     * fragment change it in place.
     */
    private List<NewGameRecommendBean.DataBean> beans;
    private Context mAct;

    public NewAdapter(Context mAct, List<NewGameRecommendBean.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    /**
     * New items land after the existing rows, so ranks continue: ten rows followed by ten more are
     * numbered 11 to 20.
     */
    public void addData(List<NewGameRecommendBean.DataBean> beans){
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public NewAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(
                R.layout.game_list_item, null));
    }

    @Override
    public void onBindViewHolder( ItemViewHolder holder, int position) {
        final NewGameRecommendBean.DataBean bean = beans.get(position);

        holder.name_text.setText(bean.getGame_name());
        // The raw size value gets an "M" suffix, e.g. 35 is shown as "35M".
        holder.size_text.setText(bean.getGame_size()+"M");
        holder.download_sum_text.setText(bean.getDownload_num()+"次下载");
        holder.start_num_text.setVisibility(View.GONE);
        // The bar runs from 0 to 50 and the star string is scaled by 10, e.g. "4.5" becomes 45.
        // getStar must parse as a float or Float.parseFloat throws, and the cast drops any
        // fraction left after scaling, so "4.25" becomes 42.
        holder.ratingBar.setMax(50);
        holder.ratingBar.setProgress((int) (Float.parseFloat(bean.getStar()) * 10));

        // The first three positions show a rank image and hide the number, and every later row
        // shows its 1-based position as text, e.g. position 3 shows "4". Each branch sets the
        // visibility of both views because a recycled holder may still carry the other state.
        if(position == 0){

            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_one);

        }else if(position == 1){

            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_two);

        }else if(position == 2){

            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_three);

        }else {
            holder.index_imageview.setVisibility(View.GONE);
            holder.index_text.setVisibility(View.VISIBLE);
            holder.index_text.setText(""+ (position + 1));
        }

        // A row with no logo URL gets no Glide load and shows the default icon.
        if (bean.getGame_logo() != null
                && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct).load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // Clearing the recycled ImageView cancels any load still pending for a previous row,
            // so that row's logo cannot arrive after the default icon is set.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }


        // The listener is replaced on every bind and captures this row's bean, so a recycled
        // holder opens the game it currently shows.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct,
                        MobileGameDetailActivity.class);
                intent.putExtra("game_id", bean.getGame_id());
                intent.putExtra("game_name", bean.getGame_name());
                intent.putExtra("game_size", bean.getGame_size());
                intent.putExtra("download_num", bean.getDownload_num());
                intent.putExtra("game_type", bean.getGame_type());
                intent.putExtra("star", bean.getStar());
                intent.putExtra("game_logo", bean.getGame_logo());
                mAct.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans != null ? beans.size() : 0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView index_text;
        public TextView download_sum_text;
        public RatingBar ratingBar;
        public TextView size_text;
        public TextView start_num_text;
        public TextView name_text;
        public ImageView icon_img;
        public RelativeLayout item;
        public ImageView index_imageview;

        public ItemViewHolder(View itemView) {
            super(itemView);

            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview = (ImageView) itemView.findViewById(R.id.index_imageview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            start_num_text = (TextView) itemView.findViewById(R.id.start_num_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }
}
