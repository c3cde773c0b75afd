/*
 * Lists contact entries taken from a HadVipGiftModel response, each row showing a name and an
 * image. On tap, the entry is handed to QQUtil: entries of type 1 go to joinQQ with their number,
 * and all others go to joinQQGroup with their Android key. The list given to the constructor is
 * kept by reference and extended by addData.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.HadVipGiftModel;
import com.renledex.browser.newfram.utils.QQUtil;

import java.util.List;

public class GameStartPlayCustomerAdapter extends RecyclerView.Adapter<GameStartPlayCustomerAdapter.ItemHolderView> {
    Context mContext;
    List<HadVipGiftModel.DataBean.QqListBean> list;
    int type = 0;

    public GameStartPlayCustomerAdapter(Context mContext, List<HadVipGiftModel.DataBean.QqListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addData(List<HadVipGiftModel.DataBean.QqListBean> list) {
        // Appends in place without notifying the adapter, so the caller has to trigger a refresh.
        // The list passed to the constructor must be non-null for this to work.
        this.list.addAll(list);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_start_customer_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final HadVipGiftModel.DataBean.QqListBean data = list.get(position);
        holder.titleText.setText(data.getQq_name());
        // An empty or null image falls back to the default icon, after Glide.clear cancels any
        // load already started for this recycled view.
        if (!TextUtils.isEmpty(data.getQq_img())) {
            Glide.with(mContext).load(data.getQq_img())
                    .into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_game_default);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only qq_type 1 uses the number; any other value, including 0, uses the Android
                // key.
                if (data.getQq_type() == 1) {
                    QQUtil.joinQQ(mContext, data.getQq_number());
                } else {
                    QQUtil.joinQQGroup(mContext, data.getQq_android_key());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
