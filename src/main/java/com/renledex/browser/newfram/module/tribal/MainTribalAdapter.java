/*
 * Builds the tribe home page as a RecyclerView with one row per section: the user's joined tribes
 * (logged in only), hot tribes, recently viewed tribes and recommended tribes. getItemCount and
 * getItemViewType both read UserInfo.isLogin() to choose three or four rows and their order, and
 * onCreateViewHolder picks a layout and holder from the view type. Callers push section data and
 * flags through the setters, each of which redraws the whole list. onBindViewHolder then hands
 * that data to a horizontal, grid or vertical sub adapter nested in each row. Recently viewed
 * tribes are not pushed in; they are read from the local DBManager on every bind, and
 * refreshHistoryData triggers that read.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.module.tribal.MyTribalGroup.MyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupMsg.LookTribalGroupAdapter;
import com.renledex.browser.newfram.module.tribal.hotTribalGroup.TribalGroupActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.decoration.SpacesItemDecoration;

import java.util.List;

/**
 * 部落首页
 */

public class MainTribalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flag set by the caller. The value "0" makes the joined section drop its items. Together with
     * a create-button result of 0, it also hides that section.
     */
    private String ifMyJoinGroupList;
    /**
     * View type ids only need to differ from each other. The look type is 10003 and the recommend
     * type is 10002, so the numbers don't follow on-screen order.
     */
    private int TYPE_ITEM_MYJOINGROUP = 10000;
    private int TYPE_ITEM_HOTGROUP = 10001;
    private int TYPE_ITEM_KOOKGROUP = 10003;
    private int TYPE_ITEM_RECOMMENDGROUP = 10002;
    /**
     * Section data. Each list stays null until its setter runs and is handed to the sub adapters
     * as it is.
     */
    List<MyJoinGroupModel.DataBean> myJoinGroupList;
    List<HotGroupModel.DataBean> hotgroupList;
    List<RecommendGroupModel.DataBean> recommendgroupList;
    List<TribalGroupDetailModel.DataBean> mLookGroupModel;
    EnterGroupModel.DataBean mCreateButtonStatus;
    Context mContext;
    /**
     * Local database used to read and to clear the recently viewed tribe history.
     */
    DBManager mgr;
    /**
     * Callback handed to the recommended-tribes sub adapter. Set it before that row binds, because
     * a new value is only picked up on a later bind.
     */
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;


    public MainTribalAdapter(Context context) {
        this.mContext = context;
        mgr = new DBManager(context);
    }


    public void setmIsendCommentData(IsMiantribalGroupCommentData iSendtribalGroupCommentData) {
        this.mIsendtribalGroupCommentData = iSendtribalGroupCommentData;
    }

    /**
     * Marks the recommended tribe at the given index as joined by setting its member flag to "1".
     * It then redraws every row, so the recommend sub adapter is rebuilt with the change. Needs
     * setrecommendGroupList to have run and an index inside that list.
     */
    public void setJoinedData(int piostion) {
        recommendgroupList.get(piostion).setIs_member("1");
        notifyDataSetChanged();
    }



    /**
     * Kept for the joined section, which passes it to its sub adapter and reads its result to
     * decide whether the section is shown.
     */
    public void setCreateButtonStatus(EnterGroupModel.DataBean createButtonStatus) {
        this.mCreateButtonStatus = createButtonStatus;
        notifyDataSetChanged();
    }

    public void setMyJoinGroupList(List<MyJoinGroupModel.DataBean> myJoinGroupList) {
        this.myJoinGroupList = myJoinGroupList;
        notifyDataSetChanged();
    }

    public void setHotGroupList(List<HotGroupModel.DataBean> list) {
        this.hotgroupList = list;
        notifyDataSetChanged();
    }

    public void setrecommendGroupList(List<RecommendGroupModel.DataBean> list) {
        this.recommendgroupList = list;
        notifyDataSetChanged();
    }

    public void refreshHistoryData() {

        // Rebinds the history section only. From the mapping in getItemViewType, that is
        // position 2 for a logged-in user and position 1 otherwise.
        notifyItemChanged(UserInfo.isLogin() ? 2 : 1);
    }

    public void setIfMyJoinGroupList(String ifMyJoinGroupList) {
        this.ifMyJoinGroupList = ifMyJoinGroupList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the three checked here falls through to the recommend layout
        // and holder.
        if (viewType == TYPE_ITEM_MYJOINGROUP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.main_tribalgroup_itemview, parent, false);
            return new MyGroupItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_HOTGROUP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.main_hot_tribalgroup_itemview, parent, false);
            return new HotGroupItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_KOOKGROUP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.main_look_tribalgroup_itemview, parent, false);
            return new LookGroupItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.main_recommend_tribalgroup_itemview, parent, false);
            return new RecommendGroupItemViewHolder(view);
        }
    }

    /**
     * Shared history sub adapter, kept across binds. The empty-history branch therefore always has
     * an instance to clear, and the clear listener acts on whichever instance the field holds when
     * clicked.
     */
    LookTribalGroupAdapter adapter;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch rebuilds its row from the current fields. moreBtn opens a list screen in
        // every row except the history row, where it clears the history.
        if (holder instanceof MyGroupItemViewHolder) {
            final MyGroupItemViewHolder headerHolderView = (MyGroupItemViewHolder) holder;
            headerHolderView.moreBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyTribalGroupActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // A new sub adapter is built on every bind, so it always reflects the current
            // myJoinGroupList.
            MyTribalGroupSubAdapter adapter = new MyTribalGroupSubAdapter(mContext, myJoinGroupList);
            headerHolderView.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            headerHolderView.recyclerView.setAdapter(adapter);
            // Clearing has to run after the adapter is built from myJoinGroupList, or the list passed in
            // would come back.
            if (ifMyJoinGroupList != null && ifMyJoinGroupList.equals("0")) {
                adapter.setCleanAllData();
            }
            if (mCreateButtonStatus != null) {
                adapter.setCreateButtonStatus(mCreateButtonStatus);
                adapter.notifyDataSetChanged();
            }
            // Hide the "my tribes" section while there is nothing to show in it
            if (mCreateButtonStatus != null && mCreateButtonStatus.getResult() == 0 && myJoinGroupList == null) {
                headerHolderView.LL_title.setVisibility(View.GONE);
                headerHolderView.recyclerView.setVisibility(View.GONE);
                Log.e("-setVisibility---------->>", "来了，掉毛！！！");
            } else if (mCreateButtonStatus != null && mCreateButtonStatus.getResult() == 0 && "0".equals(ifMyJoinGroupList)) {
                headerHolderView.LL_title.setVisibility(View.GONE);
                headerHolderView.recyclerView.setVisibility(View.GONE);
                Log.e("-setVisibility---------->>", "我也来了，掉毛！！！");
            } else {
                headerHolderView.LL_title.setVisibility(View.VISIBLE);
                headerHolderView.recyclerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof HotGroupItemViewHolder) {
            final HotGroupItemViewHolder hotGroupItemViewHolder = (HotGroupItemViewHolder) holder;
            hotGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupActivity.class);
                    // type_id "1" with the hot-tribes label opens the hot list; the recommend row
                    // uses "2" for the same screen.
                    intent.putExtra("type_id", "1");
                    intent.putExtra("type_name", "热门部落");
                    mContext.startActivity(intent);
                }
            });
            // Set up the grid only once per holder
            if (hotGroupItemViewHolder.recyclerView.getLayoutManager() == null) {
                // Setup runs only when no layout manager exists yet. Adding the decoration on
                // every bind would stack one more spacing decoration each time the row rebinds.
                hotGroupItemViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                hotGroupItemViewHolder.recyclerView.setNestedScrollingEnabled(false);
                hotGroupItemViewHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
            }
            // A fresh adapter on each bind, so a list given to setHotGroupList after the first
            // bind is shown.
            MainHotTribalGroupSubAdapter adapter = new MainHotTribalGroupSubAdapter(mContext, hotgroupList);
            hotGroupItemViewHolder.recyclerView.setAdapter(adapter);
        } else if (holder instanceof LookGroupItemViewHolder) {
            final LookGroupItemViewHolder lookGroupItemViewHolder = (LookGroupItemViewHolder) holder;

            // Read from the database on every bind, so notifyItemChanged from refreshHistoryData
            // is enough to show newly viewed tribes.
            List<TribalGroupDetailModel.DataBean> mLookGroupModel = mgr.queryLookTribalGroup();
            // Created up front so the empty branch below can call it even on the very first bind.
            if (adapter == null) {
                adapter = new LookTribalGroupAdapter(mContext);
            }
            if (mLookGroupModel != null && mLookGroupModel.size() != 0) {
                Log.e("mLookGroupModel.size()----->>", "" + mLookGroupModel.size());
                lookGroupItemViewHolder.recyclerView.setVisibility(View.VISIBLE);
                lookGroupItemViewHolder.moreBtn.setVisibility(View.VISIBLE);
                lookGroupItemViewHolder.com_no_results_view.setVisibility(View.GONE);
                // The vertical layout manager is only set once per holder; later binds reuse it.
                if (lookGroupItemViewHolder.recyclerView.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    lookGroupItemViewHolder.recyclerView.setLayoutManager(layoutManager);
                }
                // Replaced with a new instance holding this bind's rows. Because the field is
                // updated, the click listener below clears the adapter that is actually on screen.
                adapter = new LookTribalGroupAdapter(mContext);
                adapter.setData(mLookGroupModel);
                lookGroupItemViewHolder.recyclerView.setAdapter(adapter);
                lookGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clears both the stored history and the adapter's rows, then shows the
                        // empty view. The list and button keep their visibility until the row
                        // binds again.
                        mgr.deleteLookTribalGroupHisAll();
                        adapter.deleteLookTribalGroupHisAll();
                        lookGroupItemViewHolder.com_no_results_view.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });

            } else {
                // Null or empty history: drop whatever the shared adapter still holds and show
                // only the empty view.
                adapter.notifyDataSetChanged();
                adapter.deleteLookTribalGroupHisAll();
                lookGroupItemViewHolder.moreBtn.setVisibility(View.GONE);
                lookGroupItemViewHolder.recyclerView.setVisibility(View.GONE);
                lookGroupItemViewHolder.com_no_results_view.setVisibility(View.VISIBLE);
            }


        } else if (holder instanceof RecommendGroupItemViewHolder) {
            final RecommendGroupItemViewHolder recommendGroupItemViewHolder = (RecommendGroupItemViewHolder) holder;
            recommendGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupActivity.class);
                    intent.putExtra("type_id", "2");
                    intent.putExtra("type_name", "推荐部落");
                    mContext.startActivity(intent);
                }
            });
            // Rebuilt on each bind with the current list and callback, so a member flag changed by
            // setJoinedData shows up after the redraw.
            MainRecommendTribalGroupSubAdapter adapter = new MainRecommendTribalGroupSubAdapter(mContext, recommendgroupList, mIsendtribalGroupCommentData);
            recommendGroupItemViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recommendGroupItemViewHolder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // Three rows for guests (hot, look, recommend), four when logged in, with the joined row
        // placed first.
        int len = 3;
        if (UserInfo.isLogin()) {
            len = 4;
        }
        return len;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: logged in, position 2 gives TYPE_ITEM_KOOKGROUP; logged out, position 1 gives
        // the same type. This is why refreshHistoryData notifies 2 or 1.
        if (UserInfo.isLogin()) {
            if (position == 0) {
                return TYPE_ITEM_MYJOINGROUP;
            } else if (position == 1) {
                return TYPE_ITEM_HOTGROUP;
            }
                else if (position == 2) {
                return TYPE_ITEM_KOOKGROUP;
            }
             else if (position == 3) {
                return TYPE_ITEM_RECOMMENDGROUP;
            }
        } else {
            if (position == 0) {
                return TYPE_ITEM_HOTGROUP;
            }else if (position == 1) {
                return TYPE_ITEM_KOOKGROUP;
            }
             else if (position == 2) {
                return TYPE_ITEM_RECOMMENDGROUP;
            }
        }
        // Fallback for positions not mapped above. For positions below getItemCount with an
        // unchanged login state, it is only reached as the joined-row type.
        return TYPE_ITEM_MYJOINGROUP;
    }

    /**
     * Holder for joined tribes. LL_title is the header row, hidden and shown together with the
     * list.
     */
    private static class MyGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private LinearLayout LL_title;
        private RecyclerView recyclerView;

        public MyGroupItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            contentView = itemView.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) itemView.findViewById(R.id.more_btn);
            LL_title = (LinearLayout) itemView.findViewById(R.id.LL_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }


    }


    /**
     * Holder for hot tribes. Its list gets a two-column grid with nested scrolling turned off.
     */
    private static class HotGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;

        public HotGroupItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            contentView = itemView.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) itemView.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }


    }


    /**
     * Holder for recently viewed tribes. com_no_results_view takes the list's place when the
     * history is empty.
     */
    private static class LookGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;
        private ComNoRestultsView com_no_results_view;


        public LookGroupItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            contentView = itemView.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) itemView.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            com_no_results_view = (ComNoRestultsView) itemView.findViewById(R.id.com_no_results_view);

        }


    }

    /**
     * Holder for recommended tribes. Unlike the other holders it looks up no content view.
     */
    private static class RecommendGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView recyclerView;
        private RelativeLayout moreBtn;

        public RecommendGroupItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            moreBtn = (RelativeLayout) itemView.findViewById(R.id.more_btn);
        }


    }
}
