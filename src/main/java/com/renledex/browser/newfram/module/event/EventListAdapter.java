/*
 * Binds event list rows. Each row shows a click count, a title, a start-to-end time range, a
 * banner image sized from the screen width and a status badge, and a tap opens EventDetailActivity
 * with the event id. The adapter keeps the list it is given and grows it in place through addData,
 * which redraws every row.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.GiftParamsUtils;
import com.renledex.browser.newfram.model.EventListModel;

import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ItemHolderView> {

    Context mContext;
    List<EventListModel.DataBean> list;

    public EventListAdapter(Context mContext, List<EventListModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Appends into the list passed to the constructor, so the caller's list changes too; a null
     * argument or a null starting list makes addAll throw.
     */
    public void addData(List<EventListModel.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.event_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final EventListModel.DataBean data = list.get(position);
        holder.countText.setText(data.getClick_num());
        holder.titleText.setText(data.getTitle());
        // Start and end times are multiplied by 1000 before formatting, so they are read as
        // seconds: 1500 becomes 1500000 ms.
        holder.datetimeText.setText(TimeUtils.millis2String(Long.valueOf(data.getStart_time()) * 1000)
                + " 至 " + TimeUtils.millis2String(Long.valueOf(data.getEnd_time()) * 1000));
        // Image width is the full screen width and height is two fifths of it, using integer
        // division; for example, 1080 wide gives 432 high.
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 2 / 5));

        if (!TextUtils.isEmpty(data.getImg())) {
            Glide.with(mContext).load(data.getImg()).placeholder(R.drawable.lunb_default).into(holder.img);
        } else {
            // With no image URL, any earlier Glide load on this recycled view is cleared first, so
            // it cannot overwrite the default picture.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.lunb_default);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EventDetailActivity.class);
                intent.putExtra("KEY", data.getId());
                mContext.startActivity(intent);
            }
        });


        // Badge colour and background both come from GiftParamsUtils, keyed by the state. The
        // label is set only for states 1, 2 and 3; any other state sets no text.
        holder.btnText.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getEventstatusTextColorNew(data.getState())));
        holder.btnText.setBackgroundResource(GiftParamsUtils.getEventStatusBgNew(data.getState()));
        if (data.getState() == 1) {
            holder.btnText.setText("即将开始");
        } else if (data.getState() == 2) {
            holder.btnText.setText("已结束");
        } else if (data.getState() == 3) {
            holder.btnText.setText(" +参与");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView titleText, btnText, countText, datetimeText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_Text);
            btnText = (TextView) itemView.findViewById(R.id.btn_Text);
            countText = (TextView) itemView.findViewById(R.id.count_Text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_Text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
