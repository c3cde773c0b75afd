/*
 * Lists a group's top posts by title; tapping a row opens ThreadDetailActivity for that post. The
 * group id is one string shared by all rows, and each row adds its own post id.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.game7724.hezi.ui.activity.ThreadDetailActivity;

import java.util.List;

public class TribalGroupTopListAdapter extends RecyclerView.Adapter<TribalGroupTopListAdapter.ItemViewHolder> {

    private List<TribalGroupTopListModel.DataBean> beans;
    private Context mAct;
     String group_id;

    public TribalGroupTopListAdapter(Context mAct, List<TribalGroupTopListModel.DataBean> beans,String group_id) {
        this.beans = beans;
        this.mAct = mAct;
        this.group_id = group_id;
        // Reads beans.size() for a log, so the list passed in must be non-null even though
        // getItemCount allows null.
        Log.e("TribalGroupTopListAdapter---->>",""+beans.size());
    }

    /**
     * Appends into the constructor's list in place, then redraws every row.
     */
    public void addData(List<TribalGroupTopListModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_top_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final TribalGroupTopListModel.DataBean bean = beans.get(position);
        holder.title_text.setText(bean.getPost_title());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(mAct, ThreadDetailActivity.class);
                // Both ids travel as int extras named groupId and threadId, so group_id and
                // getPost_id() must be decimal integer strings; Integer.parseInt throws
                // NumberFormatException otherwise, for example on "12a".
                intent.putExtra("groupId", Integer.parseInt(group_id));
                intent.putExtra("threadId", Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title_text = (TextView) itemView.findViewById(R.id.title_text);

        }
    }
}
