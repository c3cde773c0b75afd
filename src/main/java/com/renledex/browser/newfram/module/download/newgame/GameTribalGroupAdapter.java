/*
 * Binds the list of groups linked to a game, one row per group, showing its name, member count,
 * post count and icon. `setModels` replaces the rows, while `addData` appends to the list already
 * held, so `setModels` must be called first. Tapping a row opens `TribalGroupDetailActivity` with
 * the group id and the group name as title.
 */
package com.renledex.browser.newfram.module.download.newgame;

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
import com.renledex.browser.newfram.model.GameGroupListModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class GameTribalGroupAdapter extends RecyclerView.Adapter<GameTribalGroupAdapter.ItemViewHolder> {
    private Context mAct;
    private List<GameGroupListModel.DataBean.LsitDataBean > beans;

    public GameTribalGroupAdapter(Context mAct) {
        this.mAct = mAct;
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setModels(List<GameGroupListModel.DataBean.LsitDataBean>  beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last given to `setModels` and redraws every row.
     */
    public void addData(List<GameGroupListModel.DataBean.LsitDataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }
    @Override
    public GameTribalGroupAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameTribalGroupAdapter.ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(final GameTribalGroupAdapter.ItemViewHolder holder, int position) {
        // Each text field takes a fixed label followed by the count.
        final GameGroupListModel.DataBean.LsitDataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        holder.size_text.setText("关注："+bean.getMember_sum());
        holder.download_sum_text.setText("话题"+bean.getPost_sum());
        // When the icon URL is null or empty, a null model is loaded with the default placeholder.
        // This replaces any earlier request on this recycled image view.
        if (bean.getGroup_icon() != null && bean.getGroup_icon().isEmpty() == false) {
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.with(mAct).load((String) null).placeholder(R.drawable.ic_default).into(holder.icon_img);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The group's name is passed under `TITLE_KEY` along with its id.
                Intent intent = new Intent(mAct, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });
}

    @Override
    public int getItemCount() {
        // Returns zero until `setModels` has supplied a list.
        return beans != null ? beans.size() : 0;
    }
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
