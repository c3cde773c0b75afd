/*
 * Shows a ranked list of groups. Each row shows the group name, labelled member and post counts,
 * the intro text, an icon, and a rank marker taken from the row's position. The first three
 * positions show image badges and every later one shows its 1-based number as text. Tapping a row
 * opens the group detail screen with the group id and name as extras. The constructor keeps the
 * list it is given, and addData grows that same list in place.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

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
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class TribalGroupAdapter extends RecyclerView.Adapter<TribalGroupAdapter.ItemViewHolder> {

    private Context mAct;
    private List<HotGroupModel.DataBean> beans;

    public TribalGroupAdapter(Context context, List<HotGroupModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = context;
    }

    /**
     * Appends the new rows and redraws everything. Ranks come from list position, so appended rows
     * continue the numbering: after 10 rows, the first new one shows 11.
     */
    public void addData(List<HotGroupModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }
    int type = 1;
    public void setType(int type) {
        this.type = type;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final HotGroupModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        // The counts are joined to their fixed label prefixes by string concatenation.
        holder.focus_text.setText("关注：" + bean.getMember_sum());
        holder.topic_text.setText("话题：" + bean.getPost_sum());
        holder.describe_text.setText(bean.getGroup_intro());
        // Every branch sets both visibilities because holders are recycled. A holder first bound
        // at position 0 and reused at position 5 would otherwise keep the badge next to the
        // number.
        if (position == 0) {
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_one);
        } else if (position == 1) {
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_two);
        } else if (position == 2) {
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_three);
        } else {
            holder.index_imageview.setVisibility(View.GONE);
            holder.index_text.setVisibility(View.VISIBLE);
            // Adding "" turns the int into a string before setText. For position 3, 3 + 1 = 4 and
            // then "4" is shown. Passing an int to setText would instead be read as a resource id.
            holder.index_text.setText(position + 1 + "");
        }
        // With a null or empty icon URL, the image view is reset to the default icon.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(mAct, TribalGroupDetailActivity.class);
                // The group id is passed in the form the bean returns it, and the group name goes
                // under "TITLE_KEY" to the detail screen.
                intent.putExtra("group_id",bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        return beans != null ? beans.size() : 0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public ImageView icon_img;
        public ImageView index_imageview;
        public RelativeLayout item;
        public TextView index_text, focus_text, topic_text, describe_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview = (ImageView) itemView.findViewById(R.id.index_imageview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);

            index_text = (TextView) itemView.findViewById(R.id.index_text);
            focus_text = (TextView) itemView.findViewById(R.id.focus_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
            describe_text = (TextView) itemView.findViewById(R.id.describe_text);

        }
    }

}
