/*
 * Binds a list of gift records to rows that all use one layout in a RecyclerView. Each row shows
 * the game name, logo, plain-text description, a status button and a progress bar filled from the
 * surplus text. Tapping the button, when GiftNewParamsUtils allows the status, runs
 * GiftNewController.startToQiang and reports before, after and error to the registered
 * IGiftRelateCallBack. Tapping anywhere else on the row opens GiftDetailActivity for that gift.
 * setGiftNewModels replaces the list and addData extends it, and each is followed by a full
 * refresh.
 */
package com.renledex.browser.newfram.module.download.Gift;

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
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<GiftModel.DataBean> giftNewModels;
    /**
     * The chained constants give 1000, 1001, 1002 and 1003 in order.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;
    /**
     * Optional listener. Every use below checks it for null, so the adapter works without one.
     */
    IGiftRelateCallBack callback;

    public GiftAdapter(Context context) {
        mContext = context;
    }

    public GiftAdapter(Context context, List<GiftModel.DataBean> models) {
        mContext = context;
        giftNewModels = models;
    }

    /**
     * Keeps the caller's list reference itself, so later addData calls append to that same list.
     */
    public void setGiftNewModels(List<GiftModel.DataBean> models) {
        giftNewModels = models;
        notifyDataSetChanged();

    }


    /**
     * Appends into the current list, so setGiftNewModels or the two-argument constructor must have
     * supplied a mutable, non-null list first.
     */
    public void addData(List<GiftModel.DataBean> models) {
        giftNewModels.addAll(models);
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Both click listeners below capture this same data object, so a surplus written in the
        // result callback is what later binds of this row read.
        final GiftModel.DataBean data = giftNewModels.get(position);

        ItemHolderView giftHolder = (ItemHolderView) holder;
        String surplus = data.getSurplus();
        // Drops the last character of the surplus text and parses the rest as the progress value,
        // so "45%" gives 45. The text must be digits followed by exactly one other character, or
        // Integer.valueOf throws.
        giftHolder.mProgressBar.setProgress(Integer.valueOf(surplus.substring(0, surplus.length() - 1)));
        giftHolder.progressbar_text.setText(data.getSurplus());

        giftHolder.nameText.setText(data.getGamename());
        giftHolder.gift_btn_text.setText(data.getStatus());

        giftHolder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        giftHolder.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
        giftHolder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only statuses that GiftNewParamsUtils accepts start a request. Other statuses
                // leave the tap without effect.
                if (GiftNewParamsUtils.canClick(data.getStatus())) {
                    if (callback != null) {
                        callback.onCallBackBefore(data.getStatus());
                    }
                    GiftNewController.startToQiang(mContext, data.getStatus(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, String number) {

                            // On success, a non-empty new surplus is written into the row's model
                            // and only that row is rebound, using the position captured at bind
                            // time. Both steps run only when a callback is registered.
                            if (isSuccess) {
                                if (callback != null) {
                                    if (!TextUtils.isEmpty(number)) {
                                        data.setSurplus(number);
                                        notifyItemChanged(position);
                                    }
                                    callback.onCallBackAfter(msg);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onCallBackAfterError();
                                }

                            }
                        }
                    });
                }
            }
        });

        // Html.fromHtml parses the description's markup and toString drops the styling, leaving
        // plain text.
        giftHolder.desc_text.setText(Html.fromHtml(data.getGift_des()).toString());

        // With no logo URL the ImageView is reset to the default icon.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(giftHolder.img);
        } else {
            // Clearing first cancels any load still pending for a recycled row, so that load
            // cannot later replace the default icon.
            Glide.clear(giftHolder.img);
            giftHolder.img.setImageResource(R.drawable.ic_default);
        }
        giftHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads this extra with getStringExtra and parses it as an int.
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                intent.putExtra(GiftDetailActivity.GIFT_ID_KEY, data.getId());
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with only a Context shows no rows until
        // a list is set.
        return giftNewModels != null ? giftNewModels.size() : 0;
    }

    public void setOnCallBack(IGiftRelateCallBack iGiftRelateCallBack) {

        this.callback = iGiftRelateCallBack;

    }

    /**
     * onCallBackBefore receives the status just before the request, onCallBackAfter the result
     * message on success, and onCallBackAfterError runs on failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackAfter(String result);

        void onCallBackBefore(String result);

        void onCallBackAfterError();

    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView gift_btn_text;
        public TextView desc_text;
        public TextView progressbar_text;
        public ImageView img;
        public ProgressBar mProgressBar;


        public ItemHolderView(View itemview) {
            super(itemview);

            nameText = (TextView) itemview.findViewById(R.id.name_text);
            gift_btn_text = (TextView) itemview.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) itemview.findViewById(R.id.desc_text);
            progressbar_text = (TextView) itemview.findViewById(R.id.progressbar_text);
            img = (ImageView) itemview.findViewById(R.id.img);

            mProgressBar = (ProgressBar) itemview.findViewById(R.id.horizontal_progressBar);


        }
    }

}
