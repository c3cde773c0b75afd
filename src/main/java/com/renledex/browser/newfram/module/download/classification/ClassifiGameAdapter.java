/*
 * Binds a list of category game entries to game_list_item rows. Each row shows the name, the size,
 * the download count, a star rating and the logo. A tap opens MobileGameDetailActivity with the
 * entry's fields as extras. The adapter keeps the list it was given, and addData appends to that
 * same list before redrawing every row.
 */
package com.renledex.browser.newfram.module.download.classification;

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
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

public class ClassifiGameAdapter extends RecyclerView.Adapter<ClassifiGameAdapter.ItemViewHolder> {

    /**
     * Held by reference, so appending here also changes the caller's list. getItemCount treats
     * null as empty, but addData needs a non-null list.
     */
    private List<ClassifiMobileGameModel.DataBean.DataBeans> beans;
    private Context mAct;

    int type = 1;

    public ClassifiGameAdapter(Context act, List<ClassifiMobileGameModel.DataBean.DataBeans> beans) {
        this.beans = beans;
        mAct = act;
    }

    public void addData( List<ClassifiMobileGameModel.DataBean.DataBeans> beans){
        this.beans.addAll(beans);
        // notifyDataSetChanged rebinds every row, not only the rows that were just appended.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the XML root element are not applied to the
        // row.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ClassifiMobileGameModel.DataBean.DataBeans bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // The size is shown as given with "M" appended, so a size of 35 shows as 35M.
        holder.size_text.setText( bean.getGame_size()+"M");
        holder.download_sum_text.setText(bean.getDownload_num()+ "次下载");
        holder.start_num_text.setText(bean.getStar()+ "星");
        // The bar has 50 steps and the star string is scaled by 10, so a star value of 4.5 gives
        // progress 45 of 50. Float.parseFloat throws on a null or non-numeric star.
        holder.ratingBar.setMax(50);
        holder.ratingBar.setProgress((int) (Float.parseFloat(bean.getStar())* 10));
        // The rank image and rank text are hidden on every row in this list.
        holder.index_imageview.setVisibility(View.GONE);
        holder.index_text.setVisibility(View.GONE);
        // For a missing or empty logo, Glide.clear cancels any load still pending on the recycled
        // view before the default is set, so an image meant for an earlier row cannot land here.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct).load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        // The listener captures this row's bean and is replaced on every bind, so a recycled view
        // always opens the game it currently shows.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
                intent.putExtra("game_id", bean.getGame_id());
                intent.putExtra("game_name", bean.getGame_name());
                intent.putExtra("game_size",bean.getGame_size());
                intent.putExtra("download_num",bean.getDownload_num());
                intent.putExtra("game_type",bean.getGame_type());
                intent.putExtra("star",bean.getStar());
                intent.putExtra("game_logo", bean.getGame_logo());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Finds each row's views once, when the holder is created, so that binding reuses them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon_img;
        public TextView name_text;
        public TextView size_text;
        public TextView download_sum_text;
        public ImageView index_imageview;
        public RelativeLayout item;
        public TextView index_text;
        public RatingBar ratingBar;
        public TextView start_num_text;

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
