/*
 * Binds tribal-group search results to list rows and opens a group's detail screen when a row is
 * tapped. The fragment creates it with page 1's data and calls addData for later pages.
 * onBindViewHolder reads the row's DataBean for its name, follower and topic counts and icon. Each
 * row's click listener captures that bean to build the detail Intent.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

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
import com.renledex.browser.newfram.model.SearchTribalGroupModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class SearchTribalGroupAdapter extends RecyclerView.Adapter<SearchTribalGroupAdapter.ItemViewHolder> {
    /**
     * Held by reference, not copied: addData appends into the same list the caller passed in.
     */
    private List<SearchTribalGroupModel.DataBean> beans;
    private Context mAct;

    public SearchTribalGroupAdapter(Context act, List<SearchTribalGroupModel.DataBean> beans) {
        this.beans = beans;
        mAct = act;
    }


    /**
     * Appends after the existing rows and redraws the whole list, rather than notifying only the
     * inserted range.
     */
    public void addData(List<SearchTribalGroupModel.DataBean> data) {
        beans.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public SearchTribalGroupAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(SearchTribalGroupAdapter.ItemViewHolder holder, int position) {
        final SearchTribalGroupModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        // Counts are joined to fixed labels; for example, member_sum 12 shows 关注：12 and post_sum 5
        // shows 话题5.
        holder.size_text.setText("关注：" + bean.getMember_sum());
        holder.download_sum_text.setText("话题" + bean.getPost_sum());
        // With no icon URL the ImageView is reset to the default icon, so a recycled row does not
        // keep the image it showed before.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            // The default icon shows while the URL loads.
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        // The listener captures this row's bean and is replaced on each bind, so a recycled row
        // opens the group it currently shows.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mAct,TribalGroupDetailActivity.class);
                // The group id and name go to the detail screen as the group_id and TITLE_KEY
                // extras.
                intent.putExtra("group_id",bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was given.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so binding only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;
        public TextView download_sum_text;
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
