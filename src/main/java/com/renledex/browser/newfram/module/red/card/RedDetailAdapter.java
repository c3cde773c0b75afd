/*
 * Binds the users who took a red packet, one row per FetchUserBean, showing avatar, nickname,
 * gold, an optional cash amount and a marker when bad_status is 1. It keeps the list reference
 * passed in. Every bound field is set in both of its branches, so a recycled row never keeps
 * values from a previous user.
 */
package com.renledex.browser.newfram.module.red.card;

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
import com.renledex.browser.newfram.model.RedDetailModel;

import java.util.List;

public class RedDetailAdapter extends RecyclerView.Adapter<RedDetailAdapter.ItemViewHolder> {

    private Context context;
    private List<RedDetailModel.DataBean.FetchUserBean> list;
    private LayoutInflater layoutInflater;

    /**
     * The context is used both to inflate rows and as the Glide load context.
     */
    public RedDetailAdapter(Context context, List<RedDetailModel.DataBean.FetchUserBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(layoutInflater.inflate(R.layout.red_detail_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        RedDetailModel.DataBean.FetchUserBean data = list.get(position);

        // An empty avatar URL shows the default image, so a recycled row does not keep an old avatar.
        if (!TextUtils.isEmpty(data.getHead_img()))
            Glide.with(context).load(data.getHead_img()).placeholder(R.drawable.ic_default).into(holder.img);
        else
            Glide.with(context).load(R.drawable.ic_default).into(holder.img);

        // Money is shown only when non-empty and above zero, e.g. "2.5" shows "2.5元", while "0"
        // clears the text.
        if (!TextUtils.isEmpty(data.getMoney()) && Double.valueOf(data.getMoney()) > 0)
            holder.moneyText.setText(data.getMoney() + "元");
        else
            holder.moneyText.setText("");

        // A bad_status of 1 shows the marker image; any other value hides it.
        if (data.getBad_status() == 1)
            holder.badImg.setVisibility(View.VISIBLE);
        else
            holder.badImg.setVisibility(View.GONE);
        holder.goldText.setText(data.getGold() + "金币");
        holder.nameText.setText(data.getNickname());

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's five child views so binding does not look them up again.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView nameText, goldText, moneyText;
        private ImageView badImg;

        public ItemViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            nameText = view.findViewById(R.id.name_text);
            badImg = view.findViewById(R.id.bad_img);
            moneyText = view.findViewById(R.id.money_text);
            goldText = view.findViewById(R.id.gold_text);
        }
    }

}
