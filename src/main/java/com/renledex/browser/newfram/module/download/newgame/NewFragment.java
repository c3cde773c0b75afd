/*
 * Shows a paged list of new games. NewFragmentPresenter requests pages of 10, and the anonymous
 * NewFragmentView built in createPresenter either replaces the shared data list for page 1 or
 * appends through NewAdapter for later pages. mCurrentPage is the only paging state and is shared
 * by the first load, pull-to-refresh, load-more and the retry view. Each of the last three swaps
 * in a fresh presenter first, and a successful response is applied only when it comes from the
 * presenter currently held.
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
import com.renledex.browser.newfram.model.NewGameRecommendBean;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends MvpFragment<NewFragmentPresenter> {
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private List<NewGameRecommendBean.DataBean> data;
    private NewAdapter mRankAdapter;
    /**
     * This is the 1-based page last requested; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView  comNoResultsView;

    public static final String TYPE_KEY = "TYPE_KEY";

    public static NewFragment newInstance() {
        // Each call records a Umeng analytics event, even before the fragment is shown.
        MobclickAgent.onEvent(Game7724Application.context, "mobilegame_Newgame", "手游新游");

        return new NewFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;

        mvpPresenter.mvpView.showLoading();
        // The arguments are type 2, platform 1, the page and a page size of 10, and every request
        // in this class uses the same values.
        mvpPresenter.loadData(2, 1,mCurrentPage, 10);
        return view;
    }
    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        data = new ArrayList<>();
        mRankAdapter = new NewAdapter(mActivity, data);

        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                // A new presenter replaces the old one before the delayed request, so a response
                // still in flight from the old one fails the identity check in getDataSuccess and
                // is ignored.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is reset inside the runnable, right before the request, so page
                        // 1 replaces the list when it arrives.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(2, 1,mCurrentPage, 10);
                    }
                }, 200);
            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request so getDataSuccess sees a page
                        // above 1 and appends, and getDataFail rolls it back if the request fails.
                        mCurrentPage++;
                        mvpPresenter.loadData(2,1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });


        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new   Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(2, 1,mCurrentPage,10);
                    }
                },  200);

            }
        });

    }

    @Override
    protected NewFragmentPresenter createPresenter() {
        return new NewFragmentPresenter(new NewFragmentView() {
            @Override
            public void getDataSuccess(NewGameRecommendBean model) {
                // The current presenter's mvpView is the view created along with it, so this view
                // returns early once a newer presenter has replaced its own.
                if (mvpPresenter.mvpView != this) {
                    return;
                }
                // The rows change only when the code is 1 and the data is non-empty; an empty page
                // leaves them as they are.
                if (model != null && model.getCode() == 1) {

                    if(model.getData() != null && model.getData().size()!=0){
                        if (mCurrentPage == 1) {
                            data.clear();
                            data.addAll(model.getData());
                            mRankAdapter.notifyDataSetChanged();
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);

                        } else {
                            mRankAdapter.addData(model.getData());
                        }

                    }

                }

                // This footer decision looks only at whether data is non-empty, not at the code. A
                // non-empty page keeps paging on, while a null model or empty data calls
                // onFinishLoading with false and marks load-more complete.
                if (model != null && model.getData() != null && !model
                        .getData().isEmpty()) {

                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }

            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(getActivity(), msg);
                // A failed later page steps the counter back so the next load-more asks for the
                // same page again: if page 3 fails, mCurrentPage returns to 2 and the next scroll
                // requests 3. A failed page 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }

            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // This ends the pull-to-refresh animation and hides the spinner for every kind of
                // request.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
               circleProgressBar.setVisibility(View.GONE);

            }
        });

    }
}
