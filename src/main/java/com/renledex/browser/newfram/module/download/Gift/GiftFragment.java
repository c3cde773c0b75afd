/*
 * Shows a paged, pull-to-refresh list of gifts. prepareView builds the list, and createPresenter
 * makes a GiftPresenter whose anonymous GiftView receives each page. The first page is requested
 * when the view is inflated. mCurrentPage is the shared state: pull-down and the empty-state view
 * reset it to 1, scrolling to the end raises it, and the callbacks use it to choose between
 * replacing and extending the adapter's data. One spinner shows during the first load and is
 * hidden when a request completes; the adapter's before and after callbacks toggle the same
 * spinner.
 */
package com.renledex.browser.newfram.module.download.Gift;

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
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

/**
 * 礼包界面
 */
public class GiftFragment extends MvpFragment<GiftPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;

    /**
     * Page last requested. It starts at 1 and is stepped back by one when a later page fails, so
     * the next scroll asks for the same page again.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    GiftAdapter mMainGiftAdapter;
    /**
     * Reports an analytics event on each call before creating the fragment.
     */
    public static GiftFragment newInstance(int id) {
        MobclickAgent.onEvent(Game7724Application.context,"mobilegame_package","手游礼包");
        return new GiftFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.gift_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        // The presenter already exists here, and its attached view is the anonymous GiftView from
        // createPresenter, so this shows circleProgressBar.
        mvpPresenter.mvpView.showLoading();
        UserInfo.getCurrentUser();
        // Arguments are platform 1, the page, and page size 10; every request in this fragment
        // uses the same platform and page size.
        mvpPresenter.getGiftData(1, mCurrentPage, 10);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        //设置可刷新
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        //添加分隔线
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        //添加下拉刷新事件
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that the answer replaces the adapter's list
                // instead of being appended to it.
                mCurrentPage = 1;
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //添加上拉加载更多事件
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page advances before the request is sent. If the request fails, getDataFail
                // steps it back: page 2 becomes 3, a failure sets it to 2 again, and the next
                // scroll requests 3 once more.
                mCurrentPage++;
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
            }
        });
        //添加默认的触屏加载视图
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The first argument is true when data arrived and false when a page came back empty, so
        // paging starts out enabled.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty state restarts at page 1 and shows the spinner, because no
                // pull-down animation is running.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
            }
        });
        mMainGiftAdapter = new GiftAdapter(mActivity);
        // The adapter reports the start and end of its own requests, so the shared progress bar
        // shows while they run; an error hides it just as success does.
        mMainGiftAdapter.setOnCallBack(new GiftAdapter.IGiftRelateCallBack() {

            @Override
            public void onCallBackAfter(String body) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String status) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        //设置Adapter
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }

    @Override
    protected GiftPresenter createPresenter() {
        return new GiftPresenter(new GiftView() {
            @Override
            public void getGiftData(GiftModel data) {
                // Every answer ends the pull-down animation, whether it came from a refresh, from
                // paging or from the first load.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A null model or an empty list counts as no data. On a non-empty answer, page 1
                // replaces the adapter's contents and later pages are appended.
                if (data != null && data.getData().size() != 0) {
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(data.getData());
                    } else {
                        mMainGiftAdapter.addData(data.getData());
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // On an empty answer paging is turned off. The no-results view shows only when
                    // page 1 itself was empty, not when a later page runs past the end of the
                    // list.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void getDataFail(String msg) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                // A failed later page steps the counter back by one. A failed first page shows the
                // no-results view only when nothing is listed yet, so a list that is already shown
                // stays visible after a failed refresh.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else if (mMainGiftAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                toastShow(msg);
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
}
