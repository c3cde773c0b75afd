/*
 * Binds a RecyclerView of the user's received gift codes. Each row shows name, logo, expiry and
 * code, with a copy button, and tapping the row opens GiftDetailActivity unless the gift has
 * expired. A parallel selectList of booleans, one per entry in list, holds the delete selection;
 * setData, addData and removeSeleteDelete keep the two lists the same length and aligned by index.
 * setEdit switches between normal taps and selection mode. getSeleteDelete joins the selected code
 * ids, and removeSeleteDelete then drops those rows locally.
 */
package com.renledex.browser.newfram.module.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DateUtil;
import com.renledex.browser.newfram.model.MobileGameboxModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileGiftAdpter extends RecyclerView.Adapter<MobileGiftAdpter.ItemHolderView> {


    Context mContext;
    /**
     * Rows to show. It is null after the one-argument constructor, and getItemCount reports 0
     * until setData is called.
     */
    List<MobileGameboxModel.DataBean> list;

    boolean isEdit = false;
    /**
     * Selection flags aligned by index with list. onBindViewHolder reads them only in edit mode,
     * while getSeleteDelete and removeSeleteDelete read them always.
     */
    List<Boolean> selectList;


    /**
     * Leaves list and selectList null. setData must run before addData, getSeleteDelete or
     * removeSeleteDelete, which use both lists without a null check.
     */
    public MobileGiftAdpter(Context mContext) {
        this.mContext = mContext;
    }

    public MobileGiftAdpter(Context mContext, List<MobileGameboxModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * 是否编辑模式
     * @param edit */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
        // Leaving edit mode clears every flag, so re-entering it starts with nothing selected.
        if (selectList != null && !isEdit) {
            for (int i = 0; i < selectList.size(); i++) {
                selectList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and rebuilds every flag as false. Unlike addData, it does not call
     * notifyDataSetChanged.
     */
    public void setData(List<MobileGameboxModel.DataBean> list) {
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    public void addData(List<MobileGameboxModel.DataBean> list) {
        this.list.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    public String getSeleteDelete() {
        // Joins the code ids of selected rows with commas and strips the trailing comma. For
        // example, selections on ids 12 and 40 build "12,40," and return "12,40". With nothing
        // selected, lastIndexOf gives -1 and the empty builder's text is returned.
        StringBuilder content = new StringBuilder();
        String s;
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                content.append(list.get(i).getCode_id()).append(",");
            }
        }
        if (content.lastIndexOf(",") > 0) {
            s = content.substring(0, content.lastIndexOf(","));
        } else {
            notifyDataSetChanged();
            s = content.toString();
        }
        return s;
    }

    public void removeSeleteDelete() {
        // Removing at i shifts later entries left, so i steps back to recheck the same index. For
        // example, flags [T,T,F] remove index 0 twice and keep the third row.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        final MobileGameboxModel.DataBean data = list.get(position);
        holder.nameText.setText(data.getName());

        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            // Glide.clear cancels any load still aimed at this recycled ImageView, so an earlier
            // row's logo cannot arrive after the placeholder is set.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }

        holder.date_text.setText("有效期：" + data.getExpire_date());
        holder.redeem_code_text.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + data.getCode() + "</font>"));

        // Today is formatted with a day-only pattern before it goes through DateUtil, so the
        // string compared with the end date carries no time of day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date today = DateUtil.stringToDate(df.format(new Date()));
        String nowDate = DateUtil.getStringFromDate(null, today);
        // The end date is the last 11 characters of the expiry string; substring throws for any
        // shorter string.
        String endDate = data.getExpire_date().substring(data.getExpire_date().length() - 11);
        Log.e("endDate--jiequ-->>", endDate);
        // A compare_date result of 1 marks the row as expired, showing the badge and graying the
        // copy button; any other result counts as valid. Both branches set the state because row
        // views are recycled.
        if (DateUtil.compare_date(nowDate, endDate) == 1) {
            holder.outOfDate.setVisibility(View.VISIBLE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gray);
        } else {
            holder.outOfDate.setVisibility(View.GONE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gift_code_color);
        }
        // The expiry check is repeated at click time, so a row bound before the date passed still
        // refuses to copy afterwards.
        holder.gift_copy_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date today = DateUtil.stringToDate(df.format(new Date()));
                String nowDate = DateUtil.getStringFromDate(null, today);
                String endDate = data.getExpire_date().substring(data.getExpire_date().length() - 11);
                if (DateUtil.compare_date(nowDate, endDate) == 1) {
                    CommonUtils.showToast(mContext, " 亲，礼包已过期！");
                } else {
                    CommonUtils.copyText(mContext, data.getCode());
                    CommonUtils.showToast(mContext, data.getCode() + " 已复制成功！");
                }


            }
        });
        // In edit mode, both the check image and the whole row toggle the flag at the bound
        // position, and the full redraw repaints the check icon. Outside edit mode, the row tap
        // opens the details instead.
        if (isEdit) {
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            if (selectList.get(position)) {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            } else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = DateUtil.stringToDate(df.format(new Date()));
                    String nowDate = DateUtil.getStringFromDate(null, today);
                    String endDate = data.getExpire_date().substring(data.getExpire_date().length() - 11);
                    if (DateUtil.compare_date(nowDate, endDate) == 1) {
                        CommonUtils.showToast(mContext, " 亲，礼包已过期！");
                    } else {
                        // Passes the gift id under the extra key gift_id.
                        Intent intent = new Intent(mContext, GiftDetailActivity.class);
                        intent.putExtra("gift_id", data.getGift_id());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so onBindViewHolder only fills
     * them in.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, gift_copy_btn_text, date_text, redeem_code_text;
        public ImageView img, deleteSelectImg, outOfDate;

        public ItemHolderView(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name_text);
            this.gift_copy_btn_text = (TextView) itemView.findViewById(R.id.gift_copy_btn_text);
            this.date_text = (TextView) itemView.findViewById(R.id.date_text);
            this.redeem_code_text = (TextView) itemView.findViewById(R.id.redeem_code_text);
            this.img = (ImageView) itemView.findViewById(R.id.img);
            this.deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            this.outOfDate = (ImageView) itemView.findViewById(R.id.imageview_out_of_date);
        }
    }
}
