/*
 * Binds ranked game entries to list rows. Each row shows the name, size in megabytes, download
 * count, a star rating and a rank marker, and loads the logo with Glide. The list is kept by
 * reference, so RankFragment edits the same list it passed in and then notifies, while addData
 * appends and refreshes on its own. Tapping a row opens MobileGameDetailActivity with the entry's
 * fields as extras.
 */
package com.renledex.browser.newfram.module.download.rank;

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
import com.renledex.browser.newfram.model.GameRecommendModel;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ItemViewHolder> {
    /**
     * The same list object the caller passed in. It must be non-null before addData is called.
     */
    private List<GameRecommendModel.DataBean> beans;
    private Context mAct;
    int type=1;
    public RankAdapter(Context act, List<GameRecommendModel.DataBean> beans){
        this.beans = beans;
        mAct = act;
    }
    public void addData(List<GameRecommendModel.DataBean> beans){
        // Appends after the existing entries, so earlier positions keep their rank numbers.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, null));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder,final int position) {
        final GameRecommendModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        holder.size_text.setText(bean.getGame_size()+"M");
        holder.download_sum_text.setText(bean.getDownload_num()+"次下载");
        holder.start_num_text.setVisibility(View.GONE);
        // A maximum of 50 with progress set to star times 10 gives five stars in tenths: a star of
        // "4.5" parses to 4.5 and sets progress to 45 of 50. The star must be a numeric string, or
        // parseFloat throws.
        holder.ratingBar.setMax(50);
        holder.ratingBar.setProgress((int)(Float.parseFloat(bean.getStar())*10));
        // The first three positions show a rank image and hide the number. Every branch sets the
        // visibility of both views because a recycled holder keeps the state of the row it last
        // showed.
        if (position ==0){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_one);
        }else if (position ==1){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_two);
        }else if (position ==2){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_three);
        }else {
            holder.index_imageview.setVisibility(View.GONE);
            holder.index_text.setVisibility(View.VISIBLE);
            // Rank numbers count from one, so position 3 shows "4".
            holder.index_text.setText((position + 1)+"");
        }
        // Glide loads only a non-null, non-empty logo URL; otherwise the default icon is shown.
        if (bean.getGame_logo()!=null && !bean.getGame_logo().isEmpty()){
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);// 标题图片
        }else {
            // Clearing first cancels any Glide load still pending for this recycled view, so an
            // earlier row's logo cannot land over the default icon.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        // A new listener is created on each bind and captures this row's bean, so a click always
        // reports the entry currently shown.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
                intent.putExtra("game_id",bean.getGame_id());
                intent.putExtra("game_name",bean.getGame_name());
                intent.putExtra("game_size",bean.getGame_size());
                intent.putExtra("download_num",bean.getDownload_num());
                intent.putExtra("game_type",bean.getGame_type());
                intent.putExtra("star",bean.getStar());
                intent.putExtra("game_logo",bean.getGame_logo());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans!=null ? beans.size():0;
    }

    /**
     * Looks up the row's subviews once per inflated row, so binding does not search the layout
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout item;
        public TextView name_text,size_text,start_num_text,download_sum_text,index_text;
        public ImageView icon_img,index_imageview;
        public RatingBar ratingBar;
        public ItemViewHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            start_num_text = (TextView) itemView.findViewById(R.id.start_num_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview= (ImageView) itemView.findViewById(R.id.index_imageview);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);

        }
    }

}
