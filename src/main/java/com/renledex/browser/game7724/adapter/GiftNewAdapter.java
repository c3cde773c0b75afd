/*
 * Lists GiftNewModel gift packages and lets the user claim one from its row. Each row shows the
 * logo, the package name and the remaining percentage, both as text and as a progress bar. It also
 * shows a status text, colour and image that GiftParamsUtils derives from get_status. A tap on the
 * row's go layout is acted on only when GiftParamsUtils.canClick allows the status. It then
 * notifies the IGiftRelateCallBack and calls GiftController.startToQiang with the item's id. The
 * listener passed there writes the new surplus back into the item and reports success or failure
 * to the same callback.
 */
package com.renledex.browser.game7724.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.GiftController;
import com.renledex.browser.game7724.utils.GiftParamsUtils;

import java.util.List;

public class GiftNewAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private Activity mAct;
    /**
     * Held by reference from setData; rows and click handlers read it by position at the moment
     * they run.
     */
    private List<GiftNewModel> beans;

    public GiftNewAdapter(Activity act) {
        this.mAct = act;
    }

    class ViewHolder {
        public ImageView iconView;
        public TextView nameTextView;
        public TextView zhuanban_textview;
        public TextView renqiTextView;
        public ImageView adapter_item_my_button;
        public LinearLayout adapter_relate_go_layout;
        public ProgressBar category_layout;
        public TextView gift_btn;
    }

    @Override
    public int getCount() {
        // A list that is still null counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GiftNewModel getItem(int position) {
        // There is no guard here, so data must be set and the position must be in range.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and searched; a recycled row brings its ViewHolder back
        // through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // In this layout, category_layout is a ProgressBar rather than a TextView.
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_item_gift_progressbar, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.gamelist_title_imageview);
            viewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.gamelist_title_textview);
            viewHolder.gift_btn = (TextView) convertView
                    .findViewById(R.id.gift_btn);
            viewHolder.category_layout = (ProgressBar) convertView
                    .findViewById(R.id.category_layout);
            viewHolder.zhuanban_textview = (TextView) convertView
                    .findViewById(R.id.zhuanban_textview);
            viewHolder.renqiTextView = (TextView) convertView
                    .findViewById(R.id.renqi_textview);
            viewHolder.adapter_item_my_button = (ImageView) convertView
                    .findViewById(R.id.adapter_item_my_button);
            viewHolder.adapter_relate_go_layout = (LinearLayout) convertView
                    .findViewById(R.id.adapter_relate_go_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DasBitmap.getInstance().display(viewHolder.iconView, beans.get(position).getGame_logo());

        viewHolder.nameTextView.setText(beans.get(position).getPackage_name());
        // surplus is a string shown with a percent sign, so "37" reads as the label then 37%.
        viewHolder.zhuanban_textview.setText("剩余：" + beans.get(position).getSurplus() + "%");
        // The same string is parsed as a decimal integer for the bar and must hold digits only.
        // "37" sets progress 37, while "37.5" throws NumberFormatException.
        viewHolder.category_layout.setProgress(Integer.valueOf(beans.get(position).getSurplus()));
        // The text, the colour resource id and the image all come from get_status. getColor
        // resolves the colour id against the activity's resources.
        viewHolder.gift_btn.setText(GiftParamsUtils.getGiftStatus(beans.get(position).getGet_status()));
        viewHolder.gift_btn.setTextColor(mAct.getResources().getColor(GiftParamsUtils.getGiftStatusTextColor(beans.get(position).getGet_status())));
        viewHolder.adapter_item_my_button.setImageResource(GiftParamsUtils.getGiftStatusDrawable(beans.get(position).getGet_status()));
        // A new listener is set on every bind, replacing the one from the row's previous position.
        // It captures position, so it acts on the item the row now shows.
        viewHolder.adapter_relate_go_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canClick rejects the status, the tap does nothing and no callback fires.
                if (GiftParamsUtils.canClick(beans.get(position).getGet_status())) {     //开始领礼包
                    if (callback != null)
                        callback.onCallBackBefore(beans.get(position).getGet_status());
                    // The item's id is read through getItem at click time.
                    GiftController.startToQiang(mAct, beans.get(position).getGet_status(), getItem(position).getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, String surplus) {
                            // On success, surplus is written back only when a callback is
                            // registered and surplus is non-empty; notifyDataSetChanged then
                            // rebinds rows so the text and bar show it. onCallBackAfter gets the
                            // message whether or not surplus changed.
                            if (isSuccess) //领取成功
                            {
                                if (callback != null) {
                                    if (!TextUtils.isEmpty(surplus)) {
                                        getItem(position).setSurplus(surplus);
                                        notifyDataSetChanged();
                                    }
                                    callback.onCallBackAfter(msg);
                                }
                            } else {
                                // A failure reaches the callback without a message, only as the
                                // fact that it failed.
                                if (callback != null) {
                                    callback.onCallBackAfterError();
                                }
                            }
                        }
                    });
                }
            }
        });
        return convertView;
    }

    public void setData(List<GiftNewModel> data, boolean isPageOne) {
        // The first page is kept by reference and later pages are appended into it. A first page
        // must come before any append.
        if (isPageOne)
            this.beans = data;
        else
            beans.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Null until setOnCallBack is called. Every use is guarded, so claims still run without a
     * callback, but then the surplus update is skipped.
     */
    IGiftRelateCallBack callback;

    /**
     * onCallBackBefore gets the status before a claim starts. onCallBackAfter gets the
     * controller's message after success. onCallBackAfterError signals failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String status);

        void onCallBackAfter(String msg);

        void onCallBackAfterError();
    }

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

}
