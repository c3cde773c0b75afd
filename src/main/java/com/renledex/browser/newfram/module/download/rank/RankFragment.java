/*
 * Shows the game ranking as a pull-to-refresh list, ten entries per page, requested with type 1
 * and platform 1. The first page loads in initView. Refresh, load-more and tapping the no-results
 * view each build a fresh presenter and, 200 ms later, request a page through it. Each presenter
 * carries its own anonymous RankFragmentView, whose success and failure handlers change the list
 * or page count only when they belong to the current mvpPresenter. The fragment owns the data list
 * it shares with RankAdapter.
 */
package com.renledex.browser.newfram.module.download.rank;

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
import com.renledex.browser.newfram.model.GameRecommendModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends MvpFragment<RankFragmentPresenter>{
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private int mCurrentPage = 1;
    /**
     * The same list object mRankAdapter holds: page-1 results replace its contents here, and later
     * pages are appended through addData.
     */
    private List<GameRecommendModel.DataBean> data;
    private RankAdapter mRankAdapter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    public static RankFragment newInstance() {
        MobclickAgent.onEvent(Game7724Application.context, "mobiegame_rank", "手游排行");
        return new RankFragment();
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(1,1,mCurrentPage,10);
        return view;
    }
    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView)view. findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);// 是否允许下拉刷新
        data = new ArrayList<>();
        mRankAdapter = new RankAdapter(mActivity,data);
        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Replacing mvpPresenter makes any answer still pending from the old presenter
                // fail the identity check in the view callbacks.
                mvpPresenter = createPresenter();// 重新创建presenter后延迟加载
                // The request runs 200 ms later and reads mvpPresenter at that time, so it goes
                // through whichever presenter is current then.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(1,1,mCurrentPage,10);
                    }
                }, 200);

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();// 重新创建presenter后延迟加载
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number rises only when the delayed task runs, and getDataFail
                        // undoes the rise if that page fails.
                        mCurrentPage++;
                        mvpPresenter.loadData(1,1,mCurrentPage,10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();// 添加默认到底布局
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();// 重新创建presenter后延迟加载
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Only the retry path shows the progress bar again, and hideLoading hides
                        // it when the request completes.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(1,1,mCurrentPage,10);
                    }
                }, 200);

            }
        });
    }
    @Override
    protected RankFragmentPresenter createPresenter() {

        return new RankFragmentPresenter(new RankFragmentView() {
            @Override
            public void getDataSuccess(GameRecommendModel model) {
                // Each presenter gets its own view object, so this drops responses whose presenter
                // has since been replaced through createPresenter.
                if (mvpPresenter.mvpView != this) {
                    return;
                }
                if (model != null && model.getCode() == 1 && model.getData() != null && model.getData().size() != 0){
                    // Page 1 replaces the list and hides the no-results view. Later pages go to
                    // addData: a second page of ten grows the list from 10 to 20 entries, numbered
                    // 11 to 20.
                    if (mCurrentPage == 1){
                        data.clear();
                        data.addAll(model.getData());
                        mRankAdapter.notifyDataSetChanged();
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    }else {
                        mRankAdapter.addData(model.getData());
                    }
                }

                // Runs for any response to the latest request. Null or empty data marks the end of
                // paging and finishes load-more.
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg) {
                // A failed page above 1 is rolled back so the next load-more asks for it again: a
                // failure on page 3 sets the counter back to 2, and the next load-more raises it
                // to 3. The toast shows even for a replaced presenter.
                if (mvpPresenter.mvpView == this && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                CommonUtils.showToast(getActivity(),msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted with no identity check, so completions
                // from replaced presenters also end the refresh and hide the progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
