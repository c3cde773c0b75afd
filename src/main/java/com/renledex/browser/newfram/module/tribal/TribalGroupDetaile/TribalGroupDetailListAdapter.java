/*
 * Binds a list of post beans into feed rows and turns taps on those rows into navigation, dialogs
 * or callbacks. onBindViewHolder fills each row with an avatar, an image strip chosen by image
 * count, text and like state, then wires the row's click listeners. Likes and post moderation go
 * out through the IsendtribalGroupCommentData callback. Opening a post starts
 * ThreadDetailActivity. The "more" button opens one of several bottom-sheet dialogs based on the
 * post's report, delete and top flags. The report dialog uses the reasons set through
 * setReportTypeListData, and its handle is kept so cancleDialog can close it later.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.DateUtil;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.widget.GlideCircleTransform;
import com.renledex.game7724.hezi.ui.activity.ThreadDetailActivity;

import java.util.List;

public class TribalGroupDetailListAdapter extends RecyclerView.Adapter<TribalGroupDetailListAdapter.ItemViewHolder> {

    private Context mAct;
    private List<TribalGrouppostListModel.DataBean> beans;
    /**
     * Receives like, delete and top actions; when it is null, tapping like or a moderation option
     * sends nothing.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * Only the report dialog is kept in a field, so cancleDialog can close it from outside; each
     * new report dialog replaces the reference.
     */
    Dialog bottomDialog_report;
    /**
     * Kept as a String: parsed to int when opening a thread, but passed unchanged to the callback
     * and the report adapter.
     */
    String group_id;
    /**
     * Null until setReportTypeListData is called; read each time a report dialog is built, so
     * reasons set later appear in the next dialog.
     */
    List<ReportTypeModel.DataBean> mReportTypeModel;

    public TribalGroupDetailListAdapter(Context mAct, List<TribalGrouppostListModel.DataBean> beans, IsendtribalGroupCommentData isendtribalGroupCommentData,String group_id) {
        this.beans = beans;
        this.mAct = mAct;
        this.mIsendtribalGroupCommentData = isendtribalGroupCommentData;
        this.group_id = group_id;
    }

    /**
     * Each report dialog hands its adapter the list reference current at that time, so replacing
     * it here does not change a dialog that is already open.
     */
    public void setReportTypeListData(List<ReportTypeModel.DataBean> list) {
        mReportTypeModel = list;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param beans
     */
    public void addData(List<TribalGrouppostListModel.DataBean> beans) {
        // Appends to the same list object given to the constructor, so the caller's list grows
        // too, and every row is rebound.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Safe to call before any report has been opened; it does nothing until showDialogMemberReport
     * has run.
     */
    public void cancleDialog() {
        if (bottomDialog_report != null) {
            bottomDialog_report.cancel();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated without a parent, so the root view's XML layout_* attributes are not resolved
        // against the RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_detail_list_item, null));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The position indexes beans directly; rows are never filtered or reordered.
        final TribalGrouppostListModel.DataBean bean = beans.get(position);
        //头像
        if (!TextUtils.isEmpty(bean.getHead_img())) {
            // The avatar is cropped to a circle, and the default icon shows while loading or on
            // error.
            Glide.with(mAct)
                    .load(bean.getHead_img())
                    .centerCrop()
                    .transform(new GlideCircleTransform(mAct))
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            // Clearing first stops a recycled row's pending load from later painting another
            // post's avatar over the default icon.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        //文章图片
        if (bean.getPost_img().length != 0) {
            Log.e("getPost_img().length----->>", bean.getPost_img().length + "");
            if (bean.getPost_img().length == 1) {
                holder.Image_one_ll.setVisibility(View.VISIBLE);
                holder.Image_two_ll.setVisibility(View.GONE);
                holder.Image_three_ll.setVisibility(View.GONE);
                Glide.with(mAct).load(bean.getPost_img()[0]).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.Image_one);
            } else if (bean.getPost_img().length == 2) {
                holder.Image_one_ll.setVisibility(View.GONE);
                holder.Image_two_ll.setVisibility(View.VISIBLE);
                holder.Image_three_ll.setVisibility(View.GONE);
                Glide.with(mAct).load(bean.getPost_img()[0]).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.Image_two_one);
                Glide.with(mAct).load(bean.getPost_img()[1]).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.Image_two_two);

            } else {
                holder.Image_one_ll.setVisibility(View.GONE);
                holder.Image_two_ll.setVisibility(View.GONE);
                holder.Image_three_ll.setVisibility(View.VISIBLE);
                Glide.with(mAct).load(bean.getPost_img()[0]).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.Image_three_one);
                Glide.with(mAct).load(bean.getPost_img()[1]).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.Image_three_two);
                Glide.with(mAct).load(bean.getPost_img()[2]).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.Image_three_three);
            }

        } else {
            // All strips are hidden so a recycled row does not keep the previous post's images.
            holder.Image_one_ll.setVisibility(View.GONE);
            holder.Image_two_ll.setVisibility(View.GONE);
            holder.Image_three_ll.setVisibility(View.GONE);
        }
        String mPostTime = DateUtil.getFormatDateWithTime(bean.getPosttime(), null);
        holder.person_name_text.setText(bean.getNickname());
        holder.time_text.setText(mPostTime);
        // The view count is suffixed with a fixed label, so fake_click "120" shows as "120次浏览".
        holder.look_text.setText(bean.getFake_click() + "次浏览");
        holder.title_name_text.setText(bean.getPost_title());
        // Visibility is set in both branches because recycled rows may carry the other state.
        if (bean.getPost_des().equals("")) {
            holder.content_text.setVisibility(View.GONE);
        } else {
            holder.content_text.setVisibility(View.VISIBLE);
            holder.content_text.setText(bean.getPost_des());
        }
        holder.comments_num_text.setText(bean.getComment_sum());
        holder.give_like_text.setText(bean.getFake_fav());
        // Only "1" marks the post as liked, with a highlighted colour and filled icon; any other
        // value shows the grey, unfilled state.
        if (bean.getIs_fav().equals("1")){
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.title_bar_color));
            holder.give_like_img.setImageResource(R.drawable.give_liking);
        }else{
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.btn_gray_text_color));
            holder.give_like_img.setImageResource(R.drawable.give_like);

        }
        // Without a callback the tap does nothing. A logged-out user is sent to the login screen
        // with no request. Otherwise postFav gets the group, the post and the bound position, so
        // the caller can update that row.
        holder.postfav_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    if (!UserInfo.isLogin()){
                        Intent intent = new Intent(mAct, LoginNewActivity.class);
                        mAct.startActivity(intent);
                    }else{
                        mIsendtribalGroupCommentData.postFav(group_id,bean.getPost_id() ,position);
                    }

                }
            }
        });
        // A tap on the row and a tap on the comments button both open the same thread detail. Both
        // ids are parsed with Integer.parseInt, so they must hold numeric text.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, ThreadDetailActivity.class);
                intent.putExtra("groupId",Integer.parseInt(group_id));
                intent.putExtra("threadId",Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });
        holder.comments_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, ThreadDetailActivity.class);
                intent.putExtra("groupId",Integer.parseInt(group_id));
                intent.putExtra("threadId",Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });
        // The report flag wins. With is_report "1" only the report menu opens. Otherwise is_del
        // "1" with is_top "0" offers delete only, and is_del "1" with is_top "1" offers top and
        // delete. Any other combination does nothing. For example, is_report "0", is_del "1",
        // is_top "1" opens the top-and-delete dialog.
        holder.more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("setOnClickListener----->>","点了");
                Log.e("bean.getIs_report()----->>",bean.getIs_report());
                Log.e("bean.getIs_del()----->>",bean.getIs_del());
                Log.e("bean.getIs_top()----->>",bean.getIs_top());
                if (bean.getIs_report().equals("1")){
                    showDialogMember(bean.getPost_id());
                }else{
                    if (bean.getIs_del().equals("1")&&bean.getIs_top().equals("0")){
                        showDialogMemberDeletePost(bean.getPost_id(),position);
                    }else if (bean.getIs_del().equals("1")&&bean.getIs_top().equals("1")){
                        showDialogMasterDeletePost(bean.getPost_id(),position);
                    }

                }

            }
        });
    }
    /**
     * Each bottom sheet here is built the same way: stretched to the screen's pixel width, pinned
     * to the bottom, animated, and closed by an outside touch.
     */
    private void showDialogMember(final String post_id) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.report_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report sheet is opened before this menu is cancelled, so the two sheets
                // replace each other without a gap.
                showDialogMemberReport(post_id);
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });

    }

    /**
     * The reason list is read from mReportTypeModel now, so if setReportTypeListData has not run,
     * the report adapter is built with null.
     */
    private void showDialogMemberReport(final String post_id) {
        bottomDialog_report = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member_report, null);
        bottomDialog_report.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog_report.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog_report.setCanceledOnTouchOutside(true);
        bottomDialog_report.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog_report.show();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // The report adapter gets the callback, group id and post id, so picking a reason can send
        // the report from that adapter.
        recyclerView.setAdapter(new TribalGroupReportTypeListAdapter(mAct, mReportTypeModel, mIsendtribalGroupCommentData, group_id,post_id));
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog_report.cancel();
            }
        });

    }

    /**
     * Delete-only menu. Choosing delete sends action code "1" with the row position.
     */
    private void showDialogMemberDeletePost(final String post_id, final int position) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member_delete_post, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(group_id,post_id,"1" ,position);
                    Log.e("group_id=============>>", group_id);
                    Log.e("bean.getType_id()=============>>", post_id);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });

    }
    /**
     * Menu with both moderation actions: top sends action code "2" and delete sends "1", each with
     * the row's position.
     */
    private void showDialogMasterDeletePost(final String post_id, final int position) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_master, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.top_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(group_id,post_id,"2" ,position);
                    Log.e("group_id=============>>", group_id);
                    Log.e("bean.getType_id()=============>>", post_id);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(group_id,post_id,"1" ,position);
                    Log.e("group_id=============>>", group_id);
                    Log.e("bean.getType_id()=============>>", post_id);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up every child view once per inflated row, so binding does no findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView person_name_text, time_text, look_text, title_name_text, content_text, comments_num_text, give_like_text;
        public ImageView icon_img,  Image_one, Image_two_one, Image_two_two, Image_three_one, Image_three_two, Image_three_three, give_like_img;
        public LinearLayout item, comments_ll, postfav_ll, more_img, Image_one_ll, Image_two_ll, Image_three_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            person_name_text = (TextView) itemView.findViewById(R.id.person_name_text);
            time_text = (TextView) itemView.findViewById(R.id.time_text);
            look_text = (TextView) itemView.findViewById(R.id.look_text);
            title_name_text = (TextView) itemView.findViewById(R.id.title_name_text);
            content_text = (TextView) itemView.findViewById(R.id.content_text);
            comments_num_text = (TextView) itemView.findViewById(R.id.comments_num_text);
            give_like_text = (TextView) itemView.findViewById(R.id.give_like_text);

            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            Image_one = (ImageView) itemView.findViewById(R.id.Image_one);
            Image_two_one = (ImageView) itemView.findViewById(R.id.Image_two_one);
            Image_two_two = (ImageView) itemView.findViewById(R.id.Image_two_two);
            Image_three_one = (ImageView) itemView.findViewById(R.id.Image_three_one);
            Image_three_two = (ImageView) itemView.findViewById(R.id.Image_three_two);
            Image_three_three = (ImageView) itemView.findViewById(R.id.Image_three_three);
            give_like_img = (ImageView) itemView.findViewById(R.id.give_like_img);


            more_img = (LinearLayout) itemView.findViewById(R.id.more_img);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            comments_ll = (LinearLayout) itemView.findViewById(R.id.comments_ll);
            postfav_ll = (LinearLayout) itemView.findViewById(R.id.postfav_ll);

            // The three image-strip containers; binding shows at most one of them.
            Image_one_ll = (LinearLayout) itemView.findViewById(R.id.Image_one_ll);
            Image_two_ll = (LinearLayout) itemView.findViewById(R.id.Image_two_ll);
            Image_three_ll = (LinearLayout) itemView.findViewById(R.id.Image_three_ll);

        }
    }
}
