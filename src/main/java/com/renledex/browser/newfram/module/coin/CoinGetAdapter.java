/*
 * Binds coin records to rows that show a signed amount, subject, time and game logo, and opens
 * CoinOrderDetailActivity with the tapped record. The list given to the constructor is held and
 * grown in place by addData, and setType picks the amount's sign for every row.
 */
package com.renledex.browser.newfram.module.coin;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.CoinGetModel;

import java.util.List;

public class CoinGetAdapter extends RecyclerView.Adapter<CoinGetAdapter.ItemHolderView> {
    Context mContext;
    List<CoinGetModel.DataBean> list;

    public CoinGetAdapter(Context context, List<CoinGetModel.DataBean> dataBeanList) {
        this.mContext = context;
        this.list = dataBeanList;
    }

    /**
     * A value of 1 prints amounts with "-" and any other value with "+"; e.g. ppc 50 shows "-50"
     * with type 1 and "+50" with type 0. It is read in onBindViewHolder, so set it before rows
     * bind.
     */
    int type=0;
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends and redraws the list.
     */
    public void addData(List<CoinGetModel.DataBean> list1) {
        // Adds to the same list object passed to the constructor, so the caller's list grows too.
        list.addAll(list1);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.coin_get_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, int position) {
        // The record is final so the click listener below captures this row's record rather than a
        // later one.
        final CoinGetModel.DataBean data = list.get(position);
        if(type==1){
            holder.countText.setText("-"+data.getPpc());
        }else{
            holder.countText.setText("+"+data.getPpc());
        }
        holder.titleText.setText(data.getSubject());
        holder.datetimeText.setText(data.getCreatetime());
        // An empty logo cancels any load for this row and shows the layout's default image.
        if(!TextUtils.isEmpty(data.getGame_logo())){
            Glide.with(mContext).load(data.getGame_logo()).into(holder.img);
        }else{
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_game_default);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CoinOrderDetailActivity.class);
                // The whole record goes into the Intent, so DataBean must be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("KEY", data);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the four row views once per inflated row so each later bind reuses them.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView titleText;
        public TextView datetimeText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.coin_get_list_title_text);
            countText = (TextView) itemView.findViewById(R.id.coin_get_list_count_text);
            datetimeText = (TextView) itemView.findViewById(R.id.coin_get_list_datetime_text);
            img = (ImageView) itemView.findViewById(R.id.coin_get_list_img);
        }
    }
}
