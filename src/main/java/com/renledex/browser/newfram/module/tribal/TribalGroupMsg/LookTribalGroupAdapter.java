/*
 * Binds the viewed-groups list: each row shows a group's name, follower and post counts and icon,
 * and a tap opens TribalGroupDetailActivity for that group. setData swaps in a whole list and
 * deleteLookTribalGroupHisAll empties it, and both redraw every row.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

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
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

/**
 * Shows the groups the user has viewed. The list stays null, with a count of 0, until setData is
 * first called.
 */
public class LookTribalGroupAdapter extends RecyclerView.Adapter<LookTribalGroupAdapter.ItemViewHolder> {
    private List<TribalGroupDetailModel.DataBean> beans;
    private Context mAct;

    public LookTribalGroupAdapter(Context mAct) {
        this.mAct = mAct;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to it by either side are
     * shared; passing null returns the count to 0.
     */
    public void setData(List<TribalGroupDetailModel.DataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }
    /**
     * Empties the held list in place, so the list the caller passed to setData is emptied too. A
     * null list leaves the count at 0.
     */
    public  void  deleteLookTribalGroupHisAll(){
        if (beans != null) {
            beans.clear();
        }
        // Redraws even when the list is null, so the view matches the count of 0.
        this.notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final TribalGroupDetailModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        // The member sum goes in size_text and the post sum in download_sum_text, each after a
        // fixed label.
        holder.size_text.setText("关注："+bean.getMember_sum());
        holder.download_sum_text.setText("话题"+bean.getPost_sum());
        // With an icon URL, Glide loads it over a default placeholder; with a null or empty one,
        // Glide.clear first cancels any load still aimed at this recycled view, so it cannot land
        // over the default drawable set next.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the group id, and the group name as TITLE_KEY, both taken
                // from the bean bound here.
                Intent intent = new Intent(mAct, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("TITLE_KEY",bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up six views once per inflated layout; binding fills name_text, size_text,
     * download_sum_text and icon_img.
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
