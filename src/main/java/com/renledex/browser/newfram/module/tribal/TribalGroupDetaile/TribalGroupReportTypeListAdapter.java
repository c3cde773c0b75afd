/*
 * Lists report reasons as text rows; tapping one hands the group id, the post id and that reason's
 * type id to the IsendtribalGroupCommentData callback, which does the reporting. The ids are fixed
 * at construction, so every row reports against the same post.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.newfram.model.ReportTypeModel;

import java.util.List;

public class TribalGroupReportTypeListAdapter extends RecyclerView.Adapter<TribalGroupReportTypeListAdapter.ItemViewHolder> {

    private List<ReportTypeModel.DataBean> beans;
    private Context mAct;
    private String group_id;
    private String post_id;
    /**
     * May be null, in which case taps do nothing and nothing is logged.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;

    public TribalGroupReportTypeListAdapter(Context mAct, List<ReportTypeModel.DataBean> beans, IsendtribalGroupCommentData IsendtribalGroupCommentData, String group_id, String post_id) {
        this.beans = beans;
        this.mAct = mAct;
        this.group_id = group_id;
        this.post_id = post_id;
        this.mIsendtribalGroupCommentData = IsendtribalGroupCommentData;

    }

    /**
     * Appends into the list given to the constructor, so the caller's list grows too, then redraws
     * every row.
     */
    public void addData(List<ReportTypeModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_report_type_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final ReportTypeModel.DataBean bean = beans.get(position);
        holder.report_type_text.setText(bean.getType_name());

        // The listener sits on report_type_ll, not itemView, and is set again on each bind so a
        // recycled holder reports the bean it now shows.
        holder.report_type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mIsendtribalGroupCommentData!=null){
                    // The report is sent first; the three ids are then logged at error level.
                    mIsendtribalGroupCommentData.postReport(group_id,post_id,bean.getType_id());
                    Log.e("group_id=============>>",group_id);
                    Log.e("bean.getType_id()=============>>",bean.getType_id());
                    Log.e("post_id=============>>",post_id);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView report_type_text;
        public LinearLayout report_type_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            report_type_text = (TextView) itemView.findViewById(R.id.report_type_text);
            report_type_ll = (LinearLayout) itemView.findViewById(R.id.report_type_ll);
        }
    }
}
