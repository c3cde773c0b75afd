/*
 * Shows a list of award entries in a RecyclerView, with one row per entry holding its name and
 * image. The list given to the constructor is kept, not copied, so addData appends to that same
 * list. getItemCount reads its size, and onBindViewHolder reads each position from it, with Glide
 * loading the image or a default drawable when none is set.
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
import com.renledex.browser.newfram.model.VipGiftModel;

import java.util.List;

/** * 礼包列表 适配器 */

public class GameStartVipSubAdapter extends RecyclerView.Adapter<GameStartVipSubAdapter.ItemHolderView> {

    Context mContext;
    List<VipGiftModel.DataBean.DetailListBean.AwardListBean> list;
    int type = 0;

    public GameStartVipSubAdapter(Context context, List<VipGiftModel.DataBean.DetailListBean.AwardListBean> data) {
        mContext = context;
        list = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends in place to the list passed to the constructor.
     */
    public void addData(List<VipGiftModel.DataBean.DetailListBean.AwardListBean> list) {
        this.list.addAll(list);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_start_vip_sub_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holderView, final int position) {
        final VipGiftModel.DataBean.DetailListBean.AwardListBean data = list.get(position);
        holderView.titleText.setText(data.getAward_name());
        if(!TextUtils.isEmpty(data.getAward_img())){
            Glide.with(mContext).load(data.getAward_img()).into(holderView.img);
        }else{
            // Cancelling any Glide load still pending on this recycled view stops an image meant
            // for an earlier row from replacing the default set below.
            Glide.clear(holderView.img);
            holderView.img.setImageResource(R.drawable.ic_game_default);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.text);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

}
