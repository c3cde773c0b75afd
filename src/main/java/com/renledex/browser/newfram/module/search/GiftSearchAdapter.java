/*
 * Binds gift search results to list rows that show the name, description, game logo, remaining
 * percentage and a claim button driven by the gift's status. Tapping a row opens the gift detail
 * screen with the gift id. Tapping the button, when the status allows it, calls the optional
 * IGiftRelateCallBack before and after GiftController performs the claim. A successful claim that
 * returns a new remaining value writes it into the row's model and redraws just that row. The list
 * can be replaced whole or appended to, and with no list set the adapter reports zero rows.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.utils.GiftController;
import com.renledex.browser.game7724.utils.GiftParamsUtils;
import com.renledex.browser.newfram.model.SearchGiftModel;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;

import java.util.List;

/**
 * 礼包搜索结果adapter
 */
public class GiftSearchAdapter extends RecyclerView.Adapter<GiftSearchAdapter.ItemHolderView> {
    Context mContext;
    /**
     * Rows shown by the adapter. This stays null until set when the context-only constructor is
     * used, and getItemCount treats null as empty.
     */
    List<SearchGiftModel.DataBean.ResultBean> giftNewModels;

    public GiftSearchAdapter(Context mContext, List<SearchGiftModel.DataBean.ResultBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    /**
     * Replaces the list reference itself rather than its contents, so later addData calls append
     * to the list passed here.
     */
    public void setGiftNewModels(List<SearchGiftModel.DataBean.ResultBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    /**
     * Appends a later page after the existing rows, then redraws the whole list rather than only
     * the inserted range.
     */
    public void addData(List<SearchGiftModel.DataBean.ResultBean> giftNewModels) {
        this.giftNewModels.addAll(giftNewModels);
        notifyDataSetChanged();
    }

    public GiftSearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(
                R.layout.main_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        final SearchGiftModel.DataBean.ResultBean data = giftNewModels.get(position);
        // Surplus is a string that is parsed as an integer for the bar and shown with a percent
        // sign beside it, so "35" sets progress 35 and the text "35%".
        holder.mProgressBar.setProgress(Integer.valueOf(data.getSurplus()));
        holder.progressbar_text.setText(data.getSurplus() + "%");
        holder.nameText.setText(data.getPackage_name());
        // The button's label, text colour and background all come from the same get status through
        // GiftParamsUtils.
        holder.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew(data.getGet_status()));
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getGiftStatusTextColorNew(data.getGet_status())));
        holder.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getGet_status()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When GiftParamsUtils rejects the status, the button does nothing and does not
                // notify the callback either.
                if(GiftParamsUtils.canClick(data.getGet_status())){
                    if(callback != null){
                        callback.onCallBackBefore(data.getGet_status());
                    }
                    GiftController.startToQiang(mContext, data.getGet_status(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean result, String msg, String surplus) {
                            // On success the callback receives the message. The surplus update
                            // sits inside the callback check, so without a callback the row is not
                            // refreshed either.
                            if(result){
                                if(callback != null){
                                    if(!TextUtils.isEmpty(surplus)){
                                        data.setSurplus(surplus);
                                        // Redraws only this row from the changed model, using the
                                        // position captured when the row was bound.
                                        notifyItemChanged(position);
                                    }
                                    callback.onCallBackAfter(msg);
                                }
                            }else{
                                if(callback != null){
                                    callback.onCallBackAfterError();
                                }
                            }
                        }
                    });
                }
            }
        });
        // The description is HTML; it is rendered and then flattened to plain text, which drops
        // the markup.
        holder.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString());
        if(!TextUtils.isEmpty(data.getGame_logo())){
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        }else{
            // Cancels any pending Glide load on this recycled view, so an earlier row's logo
            // cannot land after the placeholder is set.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GiftNewDetailActivity.class);
                // Passes the gift id under the extra key gift_id.
                intent.putExtra("gift_id", data.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return giftNewModels == null ? 0 : giftNewModels.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding needs no findViewById
     * calls.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, gift_btn_text, desc_text, progressbar_text;
        public ImageView img;
        public ProgressBar mProgressBar;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_btn_text = (TextView) itemView.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
        }
    }

    /**
     * Optional; every use is null-checked, so claims still run without it.
     */
    IGiftRelateCallBack callback;

    // 领取礼包前后的回调，供父页面处理加载状态
    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * onCallBackBefore gets the status being claimed, onCallBackAfter gets the success message,
     * and onCallBackAfterError is called with no arguments when the claim fails.
     */
    public interface IGiftRelateCallBack {
        void onCallBackAfter(String body);

        void onCallBackBefore(String status);

        void onCallBackAfterError();
    }
}
