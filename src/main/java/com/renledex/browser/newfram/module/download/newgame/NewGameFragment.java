/*
 * Shows a paged list of new games in a pull-to-refresh list, five items per page, always requested
 * for platform 1. initView shows the progress bar and asks for page 1. The presenter answers
 * through the anonymous NewGameView built in createPresenter, which fills or extends
 * NewGameAdapter and sets the list's load-more state. hideLoading runs when each request
 * completes. Pull-to-refresh, scrolling to the bottom and tapping the no-results view all call
 * getFindListData with the shared mCurrentPage counter.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.NewGameListModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

public class NewGameFragment extends MvpFragment<NewGamePresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * Page number of the latest request: refresh and retry reset it to 1, while load-more and a
     * successful first page raise it.
     */
    private int mCurrentPage = 1;
    protected CircleProgressBar circleProgressBar;
    NewGameAdapter mNewGameAdapter;
    private ComNoRestultsView comNoResultsView;
    /**
     * Logs an analytics event on every call and stores the type under TYPE_KEY in the arguments
     * bundle.
     */
    public static NewGameFragment newInstance(int type) {
        MobclickAgent.onEvent(Game7724Application.context, "mobilegame_item", "手游分类");
        NewGameFragment f = new NewGameFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        f.setArguments(args);
        return f;
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_game_fragment, container, false);
        prepareView(view);
        // The progress bar is made visible here and hidden by hideLoading when the request
        // completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getFindListData(1, mCurrentPage, 5);
        return view;
    }
    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView)view. findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);// 是否允许下拉刷新
        // Set to 5, the same number as the page size passed to every request.
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, and the answer to page 1 replaces the adapter's
                // list.
                mCurrentPage = 1;
                mvpPresenter.getFindListData(1, mCurrentPage, 5);
            }

            @Override
            public void onPullDistance(int distance) {
            }
            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The counter is raised before the request, so the answer is appended as page
                // mCurrentPage.
                mCurrentPage++;
                mvpPresenter.getFindListData(1, mCurrentPage, 5);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();// 添加默认到底布局
        ptrrvRecyclerView.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getFindListData(1, mCurrentPage, 5);
            }
        });

        mNewGameAdapter = new NewGameAdapter(mActivity);
        ptrrvRecyclerView.setAdapter(mNewGameAdapter);

        // The adapter reports one flag that switches pull-to-refresh and load-more on or off
        // together.
        mNewGameAdapter.setIOnPageScrollStateChanged(new NewGameAdapter.IOnPageScrollStateChanged() {
            @Override
            public void onPageScrollStateChanged(boolean isScroll) {
                ptrrvRecyclerView.setRefreshEnadble(isScroll);
                ptrrvRecyclerView.setLoadMoreEnadble(isScroll);
            }
        });
    }
    @Override
    protected NewGamePresenter createPresenter() {
        return new NewGamePresenter(new NewGameView() {
            @Override
            public void getNewGameListData(NewGameListModel model) {
                // Only a code of 1 with a non-empty list changes the adapter; any other response
                // leaves the shown list as it is.
                if (null != model && model.getCode() == 1){
                    if (model.getData() != null && model.getData().size() != 0) {
                        // An answer for page 1 replaces the list and at once requests page 2, so
                        // the first load fetches two pages. For example, initView asks for page 1,
                        // its answer sets mCurrentPage to 2 and asks for page 2, and that answer
                        // is appended.
                        if (mCurrentPage == 1) {
                            mNewGameAdapter.setList(model.getData());
                            mCurrentPage++;
                            mvpPresenter.getFindListData(1, mCurrentPage, 5);
                        } else {
                            mNewGameAdapter.addList(model.getData());
                        }
                    }
                }
                // Checked for every response whatever its code: a null or empty list finishes
                // load-more.
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg){
                // A failure shows the message as a toast and leaves the list and mCurrentPage
                // unchanged.
                CommonUtils.showToast(getActivity(),msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted: it stops the refresh animation and
                // hides the progress bar.
                ptrrvRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
