/*
 * Shows new games grouped into sections. Each row holds a title, a more button that opens
 * ClassifiActivity for that section's type, and a horizontal RecyclerView filled by
 * NewGameSubAdapter from the section's games. The section list is held by reference, set through
 * setList or grown through addList, and every change redraws the whole list.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.newfram.model.NewGameListModel;
import com.renledex.browser.newfram.module.download.classification.ClassifiActivity;

import java.util.List;

public class NewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    public List<NewGameListModel.DataBeanX> list;

    public NewGameAdapter(Context context) {
        mContext = context;
    }

    /**
     * The adapter keeps the given list object itself, so later addList calls append to the
     * caller's list as well.
     */
    public void setList(List<NewGameListModel.DataBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted as it is; otherwise its items are appended to
     * the list already held.
     */
    public void addList(List<NewGameListModel.DataBeanX> list) {
        if (null == this.list) {
            this.setList(list);
        } else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<NewGameListModel.DataBeanX> getList() {
        return list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_game_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        final NewGameListModel.DataBeanX dataList = list.get(position);
        itemViewHolder.contentView.setVisibility(View.VISIBLE);
        itemViewHolder.titleText.setText(dataList.getTitle());
        Log.e("type_id---->>" , dataList.getType());
        Log.e("getTitle---->>" , dataList.getTitle());

        // The listener captures this section's data, so the category screen opens with the type
        // and title of the row as it is bound now.
        itemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("type_id---moreBtn->>" , dataList.getType());
                Intent intent = new Intent(mContext, ClassifiActivity.class);
                intent.putExtra("type_id", dataList.getType());
                intent.putExtra("type_name", dataList.getTitle());
                mContext.startActivity(intent);

            }
        });

        // Every bind builds a new sub-adapter and a new horizontal layout manager, so a recycled
        // row always shows the games of the section it is now bound to.
        NewGameSubAdapter adapter = new NewGameSubAdapter(mContext, dataList.getData());
        itemViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemViewHolder.recyclerView.setAdapter(adapter);
        // Nested scrolling is off, so the inner horizontal list does not take part in nested
        // scrolling with its parents.
        itemViewHolder.recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return list == null ? 0 : list.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;

        public ItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }

    IOnPageScrollStateChanged mIOnPageScrollStateChanged;

    public interface IOnPageScrollStateChanged {
        public void onPageScrollStateChanged(boolean isScroll);
    }
}
