/*
 * Feeds a RecyclerView with one header row followed by one row per withdrawal record. Position 0
 * is always the header, which shows the total amount. Each later position p binds list entry p -
 * 1. setList replaces the rows, addData appends to the current list, and setMomey refreshes only
 * the header. Each record row shows dates, amounts and a status label whose text and colour depend
 * on the status code.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCashRecordListModel;

import java.util.List;

public class RedCashRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These ids only need to differ from each other, since getItemViewType returns one of them and
     * onCreateViewHolder compares against the header id.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;//头部
    private static final int BASE_ITEM_TYPE = 100001;//内容

    Context mContext;
    List<RedCashRecordListModel.DataBean.ListBean> list;
    /**
     * The total shown in the header stays null until setMomey is first called. The activity checks
     * this to decide whether to show its empty-state view.
     */
    String momey;

    public RedCashRecordListAdapter(Context context) {
        this.mContext = context;
    }

    public RedCashRecordListAdapter(Context context, List<RedCashRecordListModel.DataBean.ListBean> list, int parentPosition) {
        this.mContext = context;
        this.list = list;
    }

    public void setMomey(String momey) {
        this.momey = momey;
        // Only position 0 is redrawn, because the total appears only in the header.
        notifyItemChanged(0);
    }

    public String getMomey() {
        return momey;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BASE_ITEM_TYPE_HEADER) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_cash_record_list_headerview, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_cash_record_list_itemview, parent, false));
        }

    }

    public void setList(List<RedCashRecordListModel.DataBean.ListBean> list) {
        // The given list object itself is kept, so a later addData appends into that same object.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<RedCashRecordListModel.DataBean.ListBean> list) {
        // A list must already be set, through setList or the three-argument constructor, before
        // rows are appended here.
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The index is offset by one for the header, so position 3 reads list entry 2.
            RedCashRecordListModel.DataBean.ListBean listBean = list.get(position - 1);
            itemViewHolder.dateText.setText(listBean.getWeek());
            itemViewHolder.timeText.setText(listBean.getTime());
            itemViewHolder.cashText.setText(listBean.getApply_money());
            itemViewHolder.trueCashText.setText(listBean.getFact_money());
            // Status 0 shows as pending and 1 as paid. Any other value shows the failure text in
            // the status view's colour from the layout.
            if (listBean.getStatus() == 0) {
                // The colour is set on every bind because holders are recycled. A holder that last
                // showed a paid row must not keep that colour when it is bound to a pending one.
                itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.classify_text));
                itemViewHolder.statusText.setText("待打款");
            } else if (listBean.getStatus() == 1) {
                itemViewHolder.statusText.setText("已打款");
                itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.menu_bg));
            } else {
                itemViewHolder.statusText.setText("提现失败，请重新申请");
                itemViewHolder.statusText.setTextColor(itemViewHolder.statusDefaultColor);
            }

        } else if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // A null or empty total leaves the header text as it already was.
            if (!TextUtils.isEmpty(momey)) {
                headViewHolder.moneyText.setText(momey);
            }
        }
    }

    /**
     * 根据位置分配头部还是内容的条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? BASE_ITEM_TYPE_HEADER : BASE_ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // With no list the adapter still reports one item so the header is shown; a list of 5
        // records gives 6 items.
        return list == null ? 1 : list.size() + 1;
    }

    /**
     * 头部条目布局
     */
    protected class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.money_text);
        }
    }

    /**
     * 内容条目布局
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView timeText;
        private TextView cashText;
        private TextView trueCashText;
        private TextView statusText;
        private int statusDefaultColor;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            cashText = (TextView) itemView.findViewById(R.id.cash_text);
            trueCashText = (TextView) itemView.findViewById(R.id.true_cash_text);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
            // The colour is read from the inflated layout before any bind changes it, so the
            // failure branch can restore it on a recycled holder.
            statusDefaultColor = statusText.getCurrentTextColor();
        }


    }
}
