/*
 * Binds a list of gift packages to rows. Each row shows the remaining share as a bar and a
 * percentage, the name, a status button, the description as plain text and the game logo. Tapping
 * the button, when the status allows it, tells the callback first, starts a claim through
 * GiftController, and then updates the row and tells the callback the result. Tapping the row
 * opens the gift detail screen. The list is set through the constructor or setGiftNewModels, and
 * addData grows that same list.
 */
package com.renledex.browser.newfram.module.game;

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
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.utils.GiftController;
import com.renledex.browser.game7724.utils.GiftParamsUtils;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;

import java.util.List;

public class GameGiftAdapter extends RecyclerView.Adapter<GameGiftAdapter.ItemHolderView> {
    Context mContext;
    /**
     * Held by reference, so addData's addAll changes the list the caller passed in.
     */
    List<GiftNewModel> giftNewModels;


    /**
     * Leaves the list null, so getItemCount reports 0 until setGiftNewModels gives it a list.
     */
    public GameGiftAdapter(Context context) {
        this.mContext = context;
    }

    public GameGiftAdapter(Context context, List<GiftNewModel> giftNewModels) {
        this.mContext = context;
        this.giftNewModels = giftNewModels;
    }

    public void setGiftNewModels(List<GiftNewModel> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    /**
     * Notifies a change to the whole data set, so every visible row is bound again, not just the
     * new ones.
     */
    public void addData(List<GiftNewModel> giftNewModels) {
        this.giftNewModels.addAll(giftNewModels);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {
        final GiftNewModel data = giftNewModels.get(position);
        // getSurplus must hold a decimal integer, because Integer.valueOf throws on anything else.
        // For example, "35" sets the bar to 35 and the text to "35%".
        holder.mProgressBar.setProgress(Integer.valueOf(data.getSurplus()));
        holder.progressbar_text.setText(data.getSurplus() + "%");
        holder.nameText.setText(data.getPackage_name());
        // The claim status picks the button's label, text colour and background through
        // GiftParamsUtils.
        holder.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew(data.getGet_status()));
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getGiftStatusTextColorNew(data.getGet_status())));
        holder.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getGet_status()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses that GiftParamsUtils.canClick accepts start a claim.
                // onCallBackBefore runs first, so the host can show progress while the claim runs.
                if (GiftParamsUtils.canClick(data.getGet_status())) {
                    if (callback != null) {
                        callback.onCallBackBefore(data.getGet_status());
                    }
                    GiftController.startToQiang(mContext, data.getGet_status(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, String surplus) {
                            // The surplus update and the redraw sit inside the callback check, so
                            // they happen only when a callback is set and the returned surplus is
                            // not empty. The redraw uses the position captured when the row was
                            // bound.
                            if (isSuccess) {
                                if (callback != null) {
                                    if (!TextUtils.isEmpty(surplus)) {
                                        data.setSurplus(surplus);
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
        // The description is parsed as HTML and reduced to plain text, so markup tags are not
        // shown.
        holder.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString());
        // For an empty logo, Glide.clear cancels any load still pending on a recycled row, so it
        // cannot later overwrite the default image set next.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GiftNewDetailActivity with the gift's id under "gift_id".
                Intent intent = new Intent(mContext, GiftNewDetailActivity.class);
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
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView gift_btn_text;
        public TextView desc_text;
        public TextView progressbar_text;
        public ImageView img;
        public ProgressBar mProgressBar;

        public ItemHolderView(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_text);
            gift_btn_text = itemView.findViewById(R.id.gift_btn_text);
            desc_text = itemView.findViewById(R.id.desc_text);
            progressbar_text = itemView.findViewById(R.id.progressbar_text);
            img = itemView.findViewById(R.id.img);
            mProgressBar = itemView.findViewById(R.id.horizontal_progressBar);

        }
    }

    /**
     * Host hooks around a claim: before it starts, after it succeeds with a message, and after it
     * fails.
     */
    public interface IGiftRelateCallBack {
        public void onCallBackAfter(String msg);

        public void onCallBackBefore(String status);

        public void onCallBackAfterError();
    }

    /**
     * May be null. Every use above checks it first.
     */
    IGiftRelateCallBack callback;

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        callback = callBack;
    }


}
