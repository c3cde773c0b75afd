/*
 * Lists gift packs in a RecyclerView, with a parallel list of flags that marks rows for deletion
 * while edit mode is on. Outside edit mode, each row offers to copy its redeem code and opens a
 * detail screen when tapped; both actions are refused once the gift's end date has passed. In edit
 * mode, tapping a row or its icon flips that row's flag. getSeleteDelete turns the flags into a
 * comma-joined id string for the caller to send, and removeSeleteDelete drops the marked rows
 * afterwards. setData or the two-argument constructor must supply the list before the flag-based
 * methods are used.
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
import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyGiftAdpter extends RecyclerView.Adapter<MyGiftAdpter.ItemHolderView> {
    /**
     * list and selectList run in parallel: selectList.get(i) is the delete mark for list.get(i),
     * and every method that changes one list changes the other by the same count.
     */
    List<MyboxModel> list;
    List<Boolean> selectList;
    Context mContext;

    boolean isEdit = false;

    /**
     * Leaves list and selectList null. getItemCount handles that, but setData must run before
     * addData, getSeleteDelete or removeSeleteDelete.
     */
    public MyGiftAdpter(Context mContext) {
        this.mContext = mContext;
    }

    public MyGiftAdpter(Context context, List<MyboxModel> list) {
        this.mContext = context;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * Turning edit mode off clears every mark, so entering edit mode again starts with nothing
     * selected. It also rebinds all rows so the select icons appear or disappear.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (selectList != null && !isEdit) {
            for (int i = 0; i < selectList.size(); i++) {
                selectList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference and sets every mark to false. Unlike addData, it does
     * not call notifyDataSetChanged.
     */
    public void setData(List<MyboxModel> list) {
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }


    public void addData(List<MyboxModel> list) {
        // addAll changes the list object stored by setData or the constructor, because that
        // reference was kept, not copied.
        this.list.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }


    /**
     * For example, marks on rows 0 and 2 with ids 5 and 9 give "5,9,", and the trailing comma is
     * cut to leave "5,9". With no marks, the result is empty, which the caller reads as nothing
     * selected.
     */
    public String getSeleteDelete() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                content.append(list.get(i).getId()).append(",");
            }
        }
        if (content.lastIndexOf(",") > 0) {
            return content.substring(0, content.lastIndexOf(","));
        }
        return content.toString();
    }


    public void removeSeleteDelete() {
        for (int i = 0; i < selectList.size(); i++) {
            // After a removal, the next row shifts into index i, so i-- makes the loop test that
            // index again. For example, marks [true, true, false] remove the first two rows in two
            // passes at i=0 and keep the third.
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
        return new ItemHolderView(
                LayoutInflater.from(mContext).inflate(R.layout.my_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        final MyboxModel data = list.get(position);
        holder.nameText.setText(data.getPackage_name());
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            // Clearing Glide first stops a pending load from a recycled holder from landing on
            // this row, which has no logo.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.date_text.setText("有效期：" + data.getStart_time_str() + "至" + data.getEnd_time_str());
        // Only the code itself is colored, through an HTML font tag.
        holder.redeem_code_text.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + data.getCard() + "</font>"));

        //判断是否过期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted as yyyy-MM-dd, passed through DateUtil and compared with the
        // gift's end-date string. A result of 1 is treated as expired.
        Date today = DateUtil.stringToDate(df.format(new Date()));
        String nowDate = DateUtil.getStringFromDate(null, today);
        String endDate = data.getEnd_time_str();

        // Both branches set the overlay and the button background, so a recycled holder never
        // keeps the previous row's expired look.
        if (DateUtil.compare_date(nowDate, endDate) == 1) {
            holder.outOfDate.setVisibility(View.VISIBLE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gray);
        } else {
            holder.outOfDate.setVisibility(View.GONE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gift_code_color);
        }

        holder.gift_copy_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date check is repeated at click time, so a row bound before its end date
                // still refuses to copy once that date has passed.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date today = DateUtil.stringToDate(df.format(new Date()));
                String nowDate = DateUtil.getStringFromDate(null, today);
                String endDate = data.getEnd_time_str();
                if(DateUtil.compare_date(nowDate, endDate)!=1){
                    CommonUtils.copyText(mContext, data.getCard());
                    CommonUtils.showToast(mContext, data.getCard() + " 已复制成功！");
                }else{
                    CommonUtils.showToast(mContext, " 亲，礼包已过期！");
                }

            }
        });

        if (isEdit) {
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            // selectList.get(position) needs selectList to be the same size as list, which
            // setData, addData and the two-argument constructor keep.
            if (selectList.get(position)) {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            } else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the position at bind time. notifyDataSetChanged
                    // rebinds every row, which refreshes the icon and keeps the captured positions
                    // current after removals.
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            // Tapping anywhere on the row toggles the mark the same way as the icon.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.deleteSelectImg.setVisibility(View.GONE);
            // Outside edit mode, a row tap opens GiftNewDetailActivity with the package id under
            // "gift_id", unless the gift has expired.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = DateUtil.stringToDate(df.format(new Date()));
                    String nowDate = DateUtil.getStringFromDate(null, today);
                    String endDate = data.getEnd_time_str();
                    if(DateUtil.compare_date(nowDate, endDate)==1){
                        CommonUtils.showToast(mContext, " 亲，礼包已过期！");
                    }else{
                        Intent intent = new Intent(mContext, GiftNewDetailActivity.class);
                        intent.putExtra("gift_id", data.getPackage_id());
                        mContext.startActivity(intent);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Returns zero until a list is set, so an adapter from the one-argument constructor can be
        // attached before data arrives.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView img, deleteSelectImg,outOfDate;
        public TextView nameText, gift_copy_btn_text, redeem_code_text, date_text;

        /**
         * Looks up each child view once per holder, so binding only sets values.
         */
        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_copy_btn_text = (TextView) itemView.findViewById(R.id.gift_copy_btn_text);
            date_text = (TextView) itemView.findViewById(R.id.date_text);
            redeem_code_text = (TextView) itemView.findViewById(R.id.redeem_code_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            outOfDate = (ImageView) itemView.findViewById(R.id.imageview_out_of_date);
        }
    }
}
