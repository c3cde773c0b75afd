/*
 * Binds game search results to list rows. Each row shows the name, the game type (in size_text),
 * the download count followed by a download suffix, and the logo loaded with Glide. Tapping the
 * row or its goto button opens MobileGameDetailActivity with the same set of extras taken from the
 * row's DataBean. addData appends to the list given to the constructor, so the caller's list grows
 * as well.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.newfram.model.SearchMobileGameModel;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

public class SearchMobileGameAdapter extends RecyclerView.Adapter<SearchMobileGameAdapter.ItemViewHolder> {
    /**
     * The same List reference the constructor received. addData changes it in place.
     */
    private List<SearchMobileGameModel.DataBean> beans;
    private Context mAct;

    public SearchMobileGameAdapter(Context mAct, List<SearchMobileGameModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    /**
     * Appends a later page of results and redraws every row. It needs beans to be non-null.
     */
    public void addData(List<SearchMobileGameModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_mobile_game_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final SearchMobileGameModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        holder.size_text.setText(bean.getGame_type());
        // For example, a download_num of 120 shows as 120 followed by the download suffix.
        holder.download_sum_text.setText(bean.getDownload_num() + "次下载");
        // A recycled holder may still have a load pending for an earlier row. When there is no
        // logo, Glide.clear cancels that load so an old image cannot appear, and the default icon
        // is set directly.
        if(bean.getGame_logo()!=null&& !bean.getGame_logo().isEmpty()) Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        else { Glide.clear(holder.icon_img); holder.icon_img.setImageResource(R.drawable.ic_default); }
        // bean is final so the listener captures the bean of this position. Because the listener
        // is set on every bind, a recycled holder opens the row it currently shows.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
                // The detail screen receives these seven values by key, so the keys must match
                // what MobileGameDetailActivity reads. The goto button below sends the same set.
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

        holder.goto_Btn_Text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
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
        // A null list counts as 0 rows.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up the row's views once at creation, so later binds can reuse them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text, size_text, download_sum_text, goto_Btn_Text;
        public ImageView icon_img;
        public RelativeLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            goto_Btn_Text = (TextView) itemView.findViewById(R.id.goto_Btn_Text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }

}
