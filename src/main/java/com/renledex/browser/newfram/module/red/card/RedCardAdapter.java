/*
 * Shows a vertical list of categories, each row holding a title and a nested four-column grid of
 * that category's items drawn by RedCardSubAdapter. The category list is set by setList, then
 * extended by addData, and single rows are changed by refreshData or setData, which redraw only
 * that row. Each bind builds a new sub adapter and hands it the receive callback, so a callback
 * set later reaches only rows bound after it.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardListModel;

import java.util.List;

public class RedCardAdapter extends RecyclerView.Adapter<RedCardAdapter.ItemViewHolder> {

    private LayoutInflater layoutInflater;

    private Context mContext;
    /**
     * Stays null until setList is called, so addData must not run before it.
     */
    List<RedCardListModel.DataBeanX> list;

    /**
     * Stored as the row view's tag during binding so sticky-header code can tell the first row
     * from the rest.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    RedCardSubAdapter.IReceiveRedCard mIReceiveRedCard;


    public RedCardAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setIReceiveRedCard(RedCardSubAdapter.IReceiveRedCard iReceiveRedCard) {
        mIReceiveRedCard = iReceiveRedCard;
    }

    public void setList(List<RedCardListModel.DataBeanX> list) { //设置初始化数据
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<RedCardListModel.DataBeanX> data) { //追加数据
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces one item inside the category at position and redraws that row, which rebuilds its
     * grid. Both indices must be in range or List throws.
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean data, int position, int subPosition) {
        list.get(position).getData().set(subPosition, data);
        notifyItemChanged(position);
    }

    public RedCardListModel.DataBeanX.DataBean getData(int position, int subPosition){
        return list.get(position).getData().get(subPosition);
    }

    /**
     * Swaps the whole item list of one category and redraws only that row.
     */
    public void setData(List<RedCardListModel.DataBeanX.DataBean> data, int position) {
        list.get(position).setData(data);
        notifyItemChanged(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.red_card_list_itemview, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final RedCardListModel.DataBeanX data = list.get(position);
        holder.typeText.setText(data.getName());
        // A new layout manager and sub adapter are made on every bind, so the grid's state resets
        // whenever the row is rebound.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4)); //二级列表为4列

        // The outer position goes along with the items so the sub adapter knows which category it
        // is showing.
        RedCardSubAdapter redCardSubAdapter = new RedCardSubAdapter(mContext, data.getData(),
                position);

        if (mIReceiveRedCard != null) {
            redCardSubAdapter.setIReceiveRedCard(mIReceiveRedCard);
        }

        holder.recyclerView.setAdapter(redCardSubAdapter);

        //以分类名称作为内容描述
        holder.itemView.setContentDescription(data.getName());

        //标记吸顶视图类型：第一个为 FIRST_STICKY_VIEW，其余为 HAS_STICKY_VIEW
        if (position == 0) {
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            holder.itemView.setTag(HAS_STICKY_VIEW);
        }

        //区分出第一个标题，设置不同的字体颜色
        if (position == 0 && data.getName().equals("活动")) {
            holder.typeText.setTextColor(ContextCompat.getColor(mContext, R.color.load_textcolor));
        } else {
            holder.typeText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        //区别设置标题的颜色背景
        if (position == 0 && data.getName().equals("活动")) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_0);
        } else if (position % 5 == 0) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_1);
        } else if (position % 5 == 1) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_2);
        } else if (position % 5 == 2) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_3);
        } else if (position % 5 == 3) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_4);
        } else if (position % 5 == 4) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_5);
        }

    }

    @Override
    public int getItemCount() {
        // Reports 0 until a list is set, so binding never reads the null list.
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up the row's views once so that rebinding does not search the layout again.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView typeText;
        private RecyclerView recyclerView;

        //吸顶标题视图
        private View stickyHeaderView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);

            stickyHeaderView = itemView.findViewById(R.id.sticky_header_view);
        }
    }

}
