/*
 * Runs the tribal group home screen as a pull-to-refresh list driven by one adapter. Its data
 * comes from four presenter requests: joined groups (only when logged in), hot groups, recommended
 * groups and the create-button status. The replies arrive in the anonymous MainTribalView built in
 * createPresenter. Each list callback stops the refresh and load-more states and, when data is
 * non-empty, pushes the list into the adapter and hides the no-results view. Any failure shows
 * that view, and tapping it resends the requests. Joining a recommended group stores the tapped
 * row position and sends an enter-group request; a result of 1 marks that row as joined.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupMsg.TribalGroupMsgActivity;
import com.renledex.browser.newfram.module.tribal.searchTribalGroup.SearchTribalGroupActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MainTribalFragment extends MvpFragment<MainTribalPresenter> {
    /**
     * Shown by showLoading and hidden by hideLoading. The presenter calls hideLoading when each
     * request completes, so the bar disappears as soon as the first of the parallel requests
     * finishes.
     */
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MainTribalAdapter mMainTribalAdapter;
    RecommendGroupModel mRecommendGroupModel;

    /**
     * Page number passed to every list request; each entry point resets it to 1 before requesting.
     */
    private int mCurrentPage = 1;

    private ComNoRestultsView comNoResultsView;

    /**
     * Built in prepareView and handed to the adapter each time a recommended list arrives, so the
     * adapter can report join taps back here.
     */
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * Row index of the last join tap, read back when the enter-group reply arrives. Only one
     * pending join is tracked, so a second tap before the reply overwrites it.
     */
    int recommendGroupModelposition;
    @Override
    protected MainTribalPresenter createPresenter() {
        return new MainTribalPresenter(new MainTribalView() {
            @Override
            public void getMyJoinGroupData(MyJoinGroupModel model) {
                // Both pull states are ended before the model is checked, so the spinner stops
                // even when the reply is empty.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                // A non-empty list replaces the adapter's joined list and sets the flag to "1". A
                // null or empty reply only sets the flag to "0" and leaves the previous list in
                // the adapter.
                if (model != null && model.getData().size() != 0) {
                    Log.e("getMyJoinGroupData----->>", "" + model.getData().size());
                    mMainTribalAdapter.setMyJoinGroupList(model.getData());
                    comNoResultsView.setVisibility(View.GONE);
                    mMainTribalAdapter.setIfMyJoinGroupList("1");
                }else  {
                    mMainTribalAdapter.setIfMyJoinGroupList("0");
                }
            }

            @Override
            public void getGroupListData(HotGroupModel model) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                // An empty hot list changes nothing in the adapter and leaves the no-results view
                // as it was.
                if (model != null && !model.getData().isEmpty()) {
                    Log.e("getGroupListData----->>", "" + model.getData().size());
                    mMainTribalAdapter.setHotGroupList(model.getData());
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getrecommendGroupListData(RecommendGroupModel model) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                if (model != null && !model.getData().isEmpty()) {
                    Log.e("getrecommendGroupListData----->>", "" + model.getData().size());

                    // This model is kept so joinGroup can map a tapped row position back
                    // to its group id. It must be the same list just handed to the adapter, or the
                    // position would point at another group.
                    mRecommendGroupModel = model;

                    mMainTribalAdapter.setrecommendGroupList(model.getData());

                    // The join callback is handed over again with every recommended list, after
                    // the list itself.
                    mMainTribalAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);

                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {
                // The result code picks the outcome. A result of 1 marks the row joined and shows
                // a toast. A result of 0, or any other value, shows its own toast without touching
                // the adapter.
                if (model != null) {
                    if (model.getData().getResult() == 1) {
                        // The row is marked by the stored index, not by group id.
                        mMainTribalAdapter.setJoinedData( recommendGroupModelposition);
                        toastShow("加入部落成功!");
                    }else if(model.getData().getResult()==0){
                        toastShow("加入部落失败！！！");
                    } else {
                        toastShow("您之前就是该部落成员！");
                    }

                }
            }

            @Override
            public void getCreateButtonStatus(EnterGroupModel model) {
                // The whole status bean goes to the adapter; only its result is logged.
                if (model != null) {
                    mMainTribalAdapter.setCreateButtonStatus(model.getData());
                    Log.e("getCreateButtonStatus--------->>", "" + model.getData().getResult());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            // Shared by every list request: it hides the loading bar, ends both pull states and
            // shows the tappable no-results view as a retry target.
            @Override
            public void getDataFail(String msg) {
                hideLoading();
                Log.e("getDataFail---->>", msg);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                comNoResultsView.setVisibility(View.VISIBLE);
            }


            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base initView runs first; its return value is discarded, and this fragment's own
        // inflated layout is returned.
        super.initView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.main_tribal_fragement, container, false);
        // prepareView must run before any request, because every callback uses the list view, the
        // adapter and the no-results view it creates.
        prepareView(view);
        mCurrentPage = 1;

        mvpPresenter.mvpView.showLoading();
        // Joined groups need a login; the other three requests are sent either way.
        if (UserInfo.isLogin()){
            mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
        }

        mvpPresenter.getCreateButtonStatus();
        // Hot groups use type 1 with a page size of 4 here, but 10 on pull-to-refresh and retry.
        // So the first load asks for up to 4 hot groups, and a refresh asks for up to 10.
        mvpPresenter.getGroupListData(1, mCurrentPage, 4);
        // Recommended groups use type 2 with a page size of 6 in every path.
        mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();

        // On resume, the joined list and the create-button status are reloaded only for a
        // logged-in user. The hot list is not reloaded here.
        if (UserInfo.isLogin()){
            mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
            mvpPresenter.getCreateButtonStatus();
        }
        // The adapter exists only once prepareView has run, so the history refresh is skipped
        // before that.
        if (mMainTribalAdapter != null) {
            mMainTribalAdapter.refreshHistoryData();
        }
        mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6);
    }
    /**
     * Wires the search and bell buttons, the list, its pull-to-refresh and retry handlers, and the
     * join callback, then creates the adapter.
     */
    private void prepareView(View view) {
        view.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchTribalGroupActivity.class));
            }
        });
        view.findViewById(R.id.main_bell_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, TribalGroupMsgActivity.class));
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        // Enables the swipe gesture that triggers onRefresh below.
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation, which is vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the same four requests as the retry tap, but without calling
                // showLoading first.
                mCurrentPage = 1;
                if (UserInfo.isLogin()){
                    mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
                }
                mvpPresenter.getGroupListData(1, mCurrentPage, 10);
                mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6);
                mvpPresenter.getCreateButtonStatus();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mPullToRefreshRecyclerView.onFinishLoading(false, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Hidden until getDataFail makes it visible.
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                if (UserInfo.isLogin()){
                    mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
                }
                mvpPresenter.getGroupListData(1, mCurrentPage, 10);
                mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6);
                mvpPresenter.getCreateButtonStatus();
            }
        });
       // The group id comes from mRecommendGroupModel at the given position, not from the group_id
       // argument. Integer.parseInt throws NumberFormatException if that id is not a plain integer
       // string.
       mIsendtribalGroupCommentData = new IsMiantribalGroupCommentData(){

            @Override
            public void joinGroup(String group_id,int position) {

                recommendGroupModelposition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(mRecommendGroupModel.getData().get(position).getGroup_id()));

            }

        };
        // The adapter is created last; the join callback reaches it only later, through
        // setmIsendCommentData.
        mMainTribalAdapter = new MainTribalAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mMainTribalAdapter);
    }
}
