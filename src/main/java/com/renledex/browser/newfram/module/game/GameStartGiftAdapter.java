/*
 * Shows a list of gift packages, each with a remaining-stock bar, name, plain-text description,
 * logo and a status button, and lets the user claim a gift from that button. A claim goes through
 * GiftController with the gift's status and id. Its result updates the row's surplus and is
 * reported to an optional IGiftRelateCallBack: first a before call, then either an after call with
 * a message or an error call. Tapping elsewhere on the row opens GiftNewDetailActivity for that
 * gift.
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

public class GameStartGiftAdapter extends RecyclerView.Adapter<GameStartGiftAdapter.ItemHolderView> {
    Context mContext;
    /**
     * Stays null after the one-argument constructor until setGiftNewModels runs. getItemCount
     * treats null as an empty list.
     */
    List<GiftNewModel> giftNewModels;
    IGiftRelateCallBack callback;

    public GameStartGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GameStartGiftAdapter(Context mContext, List<GiftNewModel> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    public void setGiftNewModels(List<GiftNewModel> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    public void addData(List<GiftNewModel> giftNewModels) {
        // Needs giftNewModels to be non-null, so after the one-argument constructor
        // setGiftNewModels must be called first. The whole list is redrawn afterward.
        this.giftNewModels.addAll(giftNewModels);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_start_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {

        final GiftNewModel data = giftNewModels.get(position);
        // surplus is a string parsed as an integer percentage for the bar, and the same string is
        // shown with a percent sign. For example, "35" sets progress to 35 and the text to "35%".
        holder.mProgressBar.setProgress(Integer.valueOf(data.getSurplus()));
        holder.progressbar_text.setText(data.getSurplus() + "%");
        holder.nameText.setText(data.getPackage_name());
        // The label, text color list and background all come from GiftParamsUtils, keyed by the
        // same get_status, so the button's look always matches one status.
        holder.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew(data.getGet_status()));
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getGiftStatusTextColorNew(data.getGet_status())));
        holder.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getGet_status()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canClick rejects the status, the click does nothing and no callback fires.
                if (GiftParamsUtils.canClick(data.getGet_status())) {
                    if (callback != null) {
                        callback.onCallBackBefore(data.getGet_status());
                    }
                    GiftController.startToQiang(mContext, data.getGet_status(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, String surplus) {
                            // On success, the surplus is updated and the callback told only when a
                            // callback is set, so with no callback the row keeps its old surplus.
                            // An empty surplus leaves the stored value as it was.
                            if (isSuccess) {
                                if (callback != null) {
                                    if (!TextUtils.isEmpty(surplus)) {
                                        data.setSurplus(surplus);
                                        // position is the value captured at bind time, so the
                                        // redraw targets the row index as it stood when this row
                                        // was bound.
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
        // Html.fromHtml turns the description's markup into text, and toString drops any styling,
        // so only plain text reaches the view.
        holder.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString());
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext)
                    .load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            // Cancels any pending Glide request for this recycled view before setting the default
            // image, so an older row's logo cannot replace it.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView gift_btn_text;
        public TextView desc_text;
        public TextView progressbar_text;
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


    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * Lets the host react around a claim. onCallBackBefore gets the status before the request,
     * onCallBackAfter gets the success message, and onCallBackAfterError is called when the claim
     * fails.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String status);

        void onCallBackAfter(String msg);

        void onCallBackAfterError();
    }


}
