/*
 * Drives a group detail page as a RecyclerView of exactly three rows: a header with the group's
 * images, name, counts and join button, a row nesting the top list, and a row nesting the post
 * list. Callers push data through the setters, which store it and call notifyDataSetChanged. Each
 * bind of rows 1 and 2 then builds a fresh inner adapter over the stored lists. The post list is
 * held here and changed in place by append, clear, remove and favorite updates. Join requests go
 * out through the IsendtribalGroupCommentData callback, which must be set before the header is
 * tapped.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;

import java.util.ArrayList;
import java.util.List;

public class TribalGroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType maps positions 0, 1 and 2 to these three in order.
     */
    private int TYPE_ITEM_TOP = 10000;
    private int TYPE_ITEM_GROUP_TOP = 10001;
    private int TYPE_ITEM_RECOMMENDGROUP = 10002;
    Context mContext;
    /**
     * Header data; row 0 shows nothing until it is set, and setJoinedData needs it to be non-null.
     */
    TribalGroupDetailModel.DataBean mTribalGroupDetail;
    /**
     * Posts shown in row 2; the list is created by the first non-empty setGroupPostListData and
     * grown by later calls, so pages accumulate.
     */
    List<TribalGrouppostListModel.DataBean> mTribalGrouppostListModel;
    List<ReportTypeModel.DataBean> mReportTypeModel;
    String group_id;
    List<TribalGroupTopListModel.DataBean> mTopgroupList;

    /**
     * Host callbacks, used by the join button and passed to each inner post adapter built in row
     * 2.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * The latest inner adapters built when rows 2 and 1 bind; each is null until its row has bound
     * with data.
     */
    TribalGroupDetailListAdapter mTribalGroupDetailListAdapter;
    TribalGroupTopListAdapter mTribalGroupTopListAdapter;

    /**
     * group_id is passed on to both inner adapters when they are built.
     */
    public TribalGroupDetailAdapter(Context mContext, String group_id) {
        this.mContext = mContext;
        this.group_id = group_id;
    }

    /**
     * Removes the post at postion and refreshes only the inner post adapter, without rebinding row
     * 2. It needs that adapter to exist, so row 2 must already have bound with a non-null list,
     * and postion must be in range.
     */
    public void setDetailAdaterNotifyDataSetChanged(int postion) {
        mTribalGrouppostListModel.remove(postion);
        mTribalGroupDetailListAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds row 1, which builds its inner adapter over the top list when that list exists.
     */
    public void setTOPAdaterNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * Empties the top list in place when it exists, then rebinds row 1.
     */
    public void setTOPAdaterNoDataNotifyDataSetChanged() {
        if (mTopgroupList != null)
            mTopgroupList.clear();
        notifyDataSetChanged();
    }

    public void setmIsendCommentData(IsendtribalGroupCommentData mIsendtribalGroupCommentData) {
        this.mIsendtribalGroupCommentData = mIsendtribalGroupCommentData;
    }

    public void setTribalGroupDetailData(TribalGroupDetailModel.DataBean DataBean) {
        this.mTribalGroupDetail = DataBean;
        notifyDataSetChanged();
    }

    /**
     * list must not be null, because its size is logged. It replaces the previous list rather
     * than appending to it.
     */
    public void setTopGroupListData(List<TribalGroupTopListModel.DataBean> list) {
        mTopgroupList = list;
        Log.e("setTopGroupListData---->>", list.size() + "");
        notifyDataSetChanged();
    }

    /**
     * Closes the inner post adapter's dialog if row 2 has been bound; otherwise it does nothing.
     */
    public void setTribalGroupDetailListAdapterCancle() {
        if (mTribalGroupDetailListAdapter != null) {
            mTribalGroupDetailListAdapter.cancleDialog();
        }

    }

    /**
     * A null or empty list is ignored, so it neither clears nor refreshes. A non-empty list is
     * appended: two calls with 10 posts each leave 20. Call clearGroupPostListData first to start
     * over.
     */
    public void setGroupPostListData(List<TribalGrouppostListModel.DataBean> list) {
        if (list != null && list.size() != 0) {

            if (mTribalGrouppostListModel == null) {
                mTribalGrouppostListModel = new ArrayList<>();
            }
            mTribalGrouppostListModel.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list in place and keeps the same instance; does nothing if no posts were ever
     * added.
     */
    public void clearGroupPostListData() {
        if (mTribalGrouppostListModel != null) {
            mTribalGrouppostListModel.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Report types reach the post adapter only on the next bind of row 2, and only when posts
     * exist.
     */
    public void setGroupReportTypeListData(List<ReportTypeModel.DataBean> list) {
        mReportTypeModel = list;
        notifyDataSetChanged();

    }

    /**
     * Marks the user as a member locally, so the rebind of row 0 hides the join button; needs the
     * detail to be set.
     */
    public void setJoinedData() {
        mTribalGroupDetail.setIs_member("1");
        notifyDataSetChanged();
    }

    /**
     * The sign of num picks the state: positive sets is_fav to "1", zero or negative sets "0". The
     * count is then shifted by num, so fake_fav "7" becomes "8" for num 1 and "6" for num -1.
     * Integer.parseInt throws if fake_fav is not integer text.
     */
    public void setPostFavData(int postion, int num) {
        if (num > 0) {
            mTribalGrouppostListModel.get(postion).setIs_fav("1");
        } else {
            mTribalGrouppostListModel.get(postion).setIs_fav("0");
        }
        int fav_num = Integer.parseInt(mTribalGrouppostListModel.get(postion).getFake_fav());
        fav_num += num;
        mTribalGrouppostListModel.get(postion).setFake_fav(fav_num + "");
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the two header codes gets the post list layout.
        if (viewType == TYPE_ITEM_TOP) {
            return new TopHeaderViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.tribal_group_detail_top_headerview, parent, false));
        } else if (viewType == TYPE_ITEM_GROUP_TOP) {
            return new TOPGroupItemViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.tribal_group_tops_list_itemview, parent, false));
        } else {
            return new RecommendGroupItemViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.tribal_group_content_list_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TopHeaderViewHolder) {
            TopHeaderViewHolder headerHolderView = (TopHeaderViewHolder) holder;
            if (mTribalGroupDetail != null) {
                Log.e("getGroup_bgimg-------->>", mTribalGroupDetail.getGroup_bgimg());
                // An empty URL skips Glide, leaving whatever image the layout supplies.
                if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_bgimg())) {
                    Glide.with(mContext).load(mTribalGroupDetail.getGroup_bgimg()).placeholder(R.drawable.tribal_group_bg)
                            .error(R.drawable.tribal_group_bg).into(headerHolderView.top_bg_img);
                }
                if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_icon())) {
                    Glide.with(mContext).load(mTribalGroupDetail.getGroup_icon()).placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default).into(headerHolderView.logo_img);
                }
                headerHolderView.name_text.setText(mTribalGroupDetail.getGroup_name());
                headerHolderView.focus_text.setText("关注：" + mTribalGroupDetail.getMember_sum());
                headerHolderView.topic_text.setText("话题：" + mTribalGroupDetail.getPost_sum());

                // The join button shows only when is_member is exactly "0"; any other value hides
                // it. A click sends logged-out users to LoginNewActivity, and otherwise calls
                // joinGroup with this row's position, 0. With no callback set, the click does
                // nothing.
                if (mTribalGroupDetail.getIs_member().equals("0")) {
                    headerHolderView.btn_text.setVisibility(View.VISIBLE);
                    headerHolderView.btn_text.setText("加入");
                    headerHolderView.btn_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mIsendtribalGroupCommentData != null) {
                                if(!UserInfo.isLogin()){
                                    Intent mIntent = new Intent(mContext, LoginNewActivity.class);
                                    mContext.startActivity(mIntent);
                                }else{
                                    mIsendtribalGroupCommentData.joinGroup(mTribalGroupDetail.getGroup_id(), position);
                                }
                            }
                        }
                    });
                } else {
                    headerHolderView.btn_text.setVisibility(View.GONE);
                }
                // Tapping the logo opens TribalGroupIntroActivity with the group's id under the
                // "group_id" extra.
                headerHolderView.logo_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mIntent = new Intent(mContext, TribalGroupIntroActivity.class);
                        mIntent.putExtra("group_id", mTribalGroupDetail.getGroup_id());
                        mContext.startActivity(mIntent);
                    }
                });
            }


        } else if (holder instanceof TOPGroupItemViewHolder) {
            // Row 1 stays empty until setTopGroupListData has supplied a list.
            if (mTopgroupList != null) {
                TOPGroupItemViewHolder mGroupItemViewHolder = (TOPGroupItemViewHolder) holder;
                LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                mGroupItemViewHolder.recyclerView.setLayoutManager(llm);
                // A new inner adapter is built on every bind of row 1. The field keeps the latest
                // one.
                mTribalGroupTopListAdapter = new TribalGroupTopListAdapter(mContext, mTopgroupList, group_id);
                mGroupItemViewHolder.recyclerView.setAdapter(mTribalGroupTopListAdapter);
            }

        } else if (holder instanceof RecommendGroupItemViewHolder) {
            RecommendGroupItemViewHolder mRecommendGroupItemViewHolder = (RecommendGroupItemViewHolder) holder;
            // The layout manager is reset on every bind, but an adapter is attached only once
            // posts exist.
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecommendGroupItemViewHolder.recyclerView.setLayoutManager(llm);

            if (mTribalGrouppostListModel != null) {
                // A new post adapter is built on every bind, so after any outer
                // notifyDataSetChanged the inner list starts again from the current posts,
                // callbacks and report types.
                mTribalGroupDetailListAdapter = new TribalGroupDetailListAdapter(mContext, mTribalGrouppostListModel, mIsendtribalGroupCommentData, group_id);
                mRecommendGroupItemViewHolder.recyclerView.setAdapter(mTribalGroupDetailListAdapter);
                if (mReportTypeModel != null) {
                    mTribalGroupDetailListAdapter.setReportTypeListData(mReportTypeModel);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever data has loaded; rows without data bind as empty.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_TOP;
        } else if (position == 1) {
            return TYPE_ITEM_GROUP_TOP;
        } else if (position == 2) {
            return TYPE_ITEM_RECOMMENDGROUP;
        }
        return TYPE_ITEM_TOP;
    }

    /**
     * Holds the header views for row 0.
     */
    protected class TopHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView top_bg_img, logo_img;
        private TextView name_text, focus_text, topic_text, btn_text;

        public TopHeaderViewHolder(View view) {
            super(view);
            top_bg_img = (ImageView) view.findViewById(R.id.top_bg_img);
            logo_img = (ImageView) view.findViewById(R.id.logo_img);
            name_text = (TextView) view.findViewById(R.id.name_text);
            focus_text = (TextView) view.findViewById(R.id.focus_text);
            topic_text = (TextView) view.findViewById(R.id.topic_text);
            btn_text = (TextView) view.findViewById(R.id.btn_text);

        }
    }

    /**
     * Holds the nested list for row 1.
     */
    private static class TOPGroupItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private LinearLayout content_view;

        public TOPGroupItemViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            content_view = (LinearLayout) view.findViewById(R.id.content_view);
        }
    }

    /**
     * Holds the nested list for row 2.
     */
    private static class RecommendGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView recyclerView;

        public RecommendGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

}
