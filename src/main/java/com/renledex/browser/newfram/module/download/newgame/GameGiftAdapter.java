/*
 * Binds a game's gift list into one kind of row that shows the name, the remaining-amount
 * progress, the description, the logo and a claim button. The owner fills the list with
 * `setGiftNewModels` for page one and `addData` for later pages. Tapping the button hands the
 * gift's status and id to `GiftNewController.startToQiang`, and the optional `IGiftRelateCallBack`
 * is told before the claim and after its result. On a successful claim the reply's surplus is
 * written back into the row's model and the row is re-bound. Tapping anywhere else on a row opens
 * `GiftDetailActivity` for that gift.
 */
package com.renledex.browser.newfram.module.download.newgame;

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
import com.renledex.browser.newfram.model.GameGiftModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class GameGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;

    Context mContext;
    /**
     * Holds the caller's list by reference, so `addData` appends into the same list that
     * `setGiftNewModels` received.
     */
    List<GameGiftModel.DataBean> giftNewModels;

    public GameGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GameGiftAdapter(Context mContext, List<GameGiftModel.DataBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    // 刷新
    public void setGiftNewModels(List<GameGiftModel.DataBean> giftNewModels) {
        // Replaces the whole list and redraws every row. The list is not copied.
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    // 加载更多
    public void addData(List<GameGiftModel.DataBean> giftNewModels) {
        // Appends to the list that is already held, so a list must have been supplied first, by
        // the constructor or `setGiftNewModels`. After that every row is redrawn, not only the new
        // ones.
        this.giftNewModels.addAll(giftNewModels);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, whatever the view type is.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
    }

    /**
     * Fills one row from `giftNewModels` at `position` and wires the claim button and the row tap.
     * Both listeners close over `data`, this row's model object.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final GameGiftModel.DataBean data = giftNewModels.get(position);
        // The row's position at bind time is kept for the claim callback, which uses it to refresh
        // this row after the surplus changes.
        final int positionTemp = position;
        ItemHolderView holder = (ItemHolderView) viewHolder;
        // The surplus text loses its last character and the rest is parsed as an integer for the
        // progress bar; for example, `"75%"` sets the progress to 75. The full text is still shown
        // as the label.
        String s = data.getSurplus();
        holder.mProgressBar.setProgress(Integer.valueOf(s.substring(0, s.length() - 1)));
        holder.progressbar_text.setText(data.getSurplus());
        holder.nameText.setText(data.getGamename());

        holder.gift_btn_text.setText(data.getStatus());
        // The button's text colour and background both follow the gift's status string, through
        // `GiftNewParamsUtils`.
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        holder.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A claim starts only for statuses that `GiftNewParamsUtils.canClick` accepts. The
                // callback is told first, which the fragment uses to show its spinner.
                if (GiftNewParamsUtils.canClick(data.getStatus())) {
                    if(callback !=null){
                        callback.onCallBackBefore(data.getStatus());
                    }
                    GiftNewController.startToQiang(mContext, data.getStatus(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, String surplus) {
                            // On success the row's surplus is replaced only when a callback is set
                            // and the reply carries a non-empty surplus; the row is then re-bound
                            // at its bind-time position. Either outcome is reported to the
                            // callback when one is set.
                            if(isSuccess){
                                if(callback !=null) {
                                    if(!TextUtils.isEmpty(surplus)){
                                        data.setSurplus(surplus);
                                        notifyItemChanged(positionTemp);
                                    }
                                    callback.onCallBackAfter(msg);
                                }
                            }else{
                                if(callback !=null) {
                                    callback.onCallBackAfterError();
                                }
                            }
                        }
                    });
                }
            }
        });
        // The gift description is parsed as HTML and shown as plain text, so the markup tags are
        // dropped.
        holder.desc_text.setText(Html.fromHtml(data.getGift_des()).toString());
        // When there is no logo, any pending Glide load on this recycled image view is cleared
        // before the default icon is set. This stops an earlier row's image from arriving late.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap opens the gift's detail screen, passing its id as `gift_id`.
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                intent.putExtra("gift_id", data.getId());
                mContext.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Returns zero while no list has been supplied.
        return giftNewModels != null ? giftNewModels.size() : 0;
    }
    /**
     * Caches the row's views, looked up once by id when the holder is created.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText; //名字
        public TextView gift_btn_text; //礼包情况
        public TextView desc_text; //描述
        public TextView progressbar_text;//剩余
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
     * Optional listener. When it is null, claims still run, but no progress or result is reported
     * and the surplus is not updated.
     */
    IGiftRelateCallBack callback;

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * `onCallBackBefore` receives the gift status before a claim starts. `onCallBackAfter`
     * receives the result message of a successful claim, and `onCallBackAfterError` signals a
     * failed one.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String msg);
        void onCallBackAfter(String msg);
        void onCallBackAfterError();
    }
}
