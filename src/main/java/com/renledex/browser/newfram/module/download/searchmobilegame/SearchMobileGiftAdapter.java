/*
 * Binds a list of gift records to rows that show a name, a description, a game logo, a
 * remaining-stock bar and a status button. The list is held by reference: setGiftNewModels
 * replaces it and addData extends it, and each call is followed by a full refresh. When its status
 * allows, tapping the status button asks GiftNewController to claim the gift and reports the
 * before, success and error stages to the optional IGiftRelateCallBack. Tapping anywhere else on
 * the row opens the gift detail screen. Every position uses the same row layout and holder.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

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
import com.renledex.browser.newfram.model.MobileGiftModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class SearchMobileGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;
    Context mContext;
    List<MobileGiftModel.DataBean> giftNewModels;

    public SearchMobileGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SearchMobileGiftAdapter(Context mContext, List<MobileGiftModel.DataBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    public void setGiftNewModels(List<MobileGiftModel.DataBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, so a list must have been set first; addAll copies the
     * passed records into the held list, which is changed in place.
     */
    public void addData(List<MobileGiftModel.DataBean> giftNewModels) {
        this.giftNewModels.addAll(giftNewModels);
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows inflate the same layout whatever the viewType, so every holder is an
        // ItemHolderView, which the cast in onBindViewHolder relies on.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MobileGiftModel.DataBean data = giftNewModels.get(position);
        final ItemHolderView giftHolder = (ItemHolderView) holder;
        String s = data.getSurplus();
        // surplus ends with a one-character suffix, the rest is the progress value
        giftHolder.mProgressBar.setProgress(Integer.valueOf(s.substring(0, s.length() - 1)));
        giftHolder.progressbar_text.setText(data.getSurplus());
        giftHolder.nameText.setText(data.getGift_name());
        giftHolder.gift_btn_text.setText(data.getStatus());
        // Text colour and background are both looked up from the status string, so the button's
        // look follows whatever status the record carries.
        giftHolder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        giftHolder.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
        giftHolder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a status that canClick rejects does nothing; otherwise onCallBackBefore
                // fires before the claim request starts.
                if (GiftNewParamsUtils.canClick(data.getStatus())) {
                    if (callback != null) {
                        callback.onCallBackBefore(data.getStatus());
                    }
                    GiftNewController.startToQiang(mContext, data.getStatus(), data.getGift_id(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, String surplus) {
                            // On success, a non-empty returned surplus overwrites the record and
                            // rebinds only the position captured at bind time; both that update
                            // and onCallBackAfter run only when a callback is set. On failure,
                            // only onCallBackAfterError is reported.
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
        // Html.fromHtml parses the description as HTML, and toString keeps only its text, dropping
        // any styling.
        giftHolder.desc_text.setText(Html.fromHtml(data.getGift_desc()).toString());
        // An empty logo URL loads no image and shows the placeholder instead.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(giftHolder.img);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.ic_default).into(giftHolder.img);
        }
        giftHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the detail screen from the adapter's context and passes the gift id under
                // the key gift_id.
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                intent.putExtra("gift_id", data.getGift_id());
                mContext.startActivity(intent);
            }
        });


    }

    //内容page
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

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built without data shows no rows until
        // setGiftNewModels is called.
        return giftNewModels != null ? giftNewModels.size() : 0;
    }


    /**
     * Optional listener; while it is null, claims still run but nothing is notified.
     */
    IGiftRelateCallBack callback;


    /**
     * Notifies the host around a claim: before the request with the current status, after a
     * success with the returned message, or after a failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String text);

        void onCallBackAfter(String sMsg);

        void onCallBackAfterError();


    }

    public void setOnCallBack(IGiftRelateCallBack mCallBack) {

        this.callback = mCallBack;
    }


}
