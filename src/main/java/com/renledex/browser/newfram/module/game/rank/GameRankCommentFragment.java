/*
 * Loads the game ranking page by page through GameRankCommentPresenter and shows the results with
 * GameRankCommentAdapter inside a pull-to-refresh list. mCurrentPage is shared by the initial
 * load, pull-to-refresh, load-more, the empty-view retry and the result callbacks. A page-1 result
 * always builds a new adapter, and later pages append to the existing one. A successful page 1
 * immediately requests page 2. Failures step the page back, and the empty view appears only while
 * no adapter has been created.
 */
package com.renledex.browser.newfram.module.game.rank;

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
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameRankCommentFragment extends MvpFragment<GameRankCommentPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * The page most recently requested; it is set before each request, and the failure paths lower
     * it again.
     */
    private int                       mCurrentPage = 1;
    /**
     * Stays null until a page returns data; the callbacks use its null state to decide whether the
     * empty view shows.
     */
    GameRankCommentAdapter mGameRankCommentAdapter;
    protected CircleProgressBar   circleProgressBar;
    private   ComNoRestultsView   comNoResultsView;//空白布局

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View       view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);

        mCurrentPage = 1;
        //开始加载Loding
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameRankCommentData(mCurrentPage);
        return view;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        //刷新事件
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, and the page-1 result replaces the whole
                // adapter, dropping previously appended pages.
                mCurrentPage = 1;
                mvpPresenter.getGameRankCommentData(mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        //加载更多事件
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request; if the request fails, the result
                // handlers step it back so the next attempt asks for the same page.
                mCurrentPage++;
                mvpPresenter.getGameRankCommentData(mCurrentPage);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();//底部布局
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from page 1 with the progress bar shown.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameRankCommentData(mCurrentPage);
            }
        });
    }

    @Override
    protected GameRankCommentPresenter createPresenter() {
        return new GameRankCommentPresenter(new GameRankCommentView() {
            @Override
            public void getGameRankCommentData(MainGameModel model) {
                // Every result first ends the progress bar and both refresh and load-more
                // indicators, whatever the outcome.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (model != null) {
                    if (model.getCode() == 1) {

                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Page 1 always builds a fresh adapter even if one exists, which is
                            // how a refresh discards old rows.
                            if (mGameRankCommentAdapter != null && mCurrentPage != 1) {
                                mGameRankCommentAdapter.addData(model.getData());
                            } else {
                                mGameRankCommentAdapter = new GameRankCommentAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mGameRankCommentAdapter);
                            }

                            // After page 1 fills the list, page 2 is requested at once; for
                            // example, on a refresh the page becomes 1, then 2, and the second
                            // result is appended through addData.
                            if (mCurrentPage == 1) {
                                mCurrentPage++;
                                mvpPresenter.getGameRankCommentData(mCurrentPage);
                            }
                            // onFinishLoading gets true after a page that returned games or a
                            // failed later page. Empty pages and other codes pass false.
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                    } else {
                        // A response code other than 1 shows the server message and steps a later
                        // page back so it can be retried.
                        toastShow(model.getMsg());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    }
                    if (mGameRankCommentAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    // With a null model the page counter is left unchanged; only the list footer
                    // or the empty view reacts.
                    if (mGameRankCommentAdapter != null) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // A failed request also ends every indicator, and it keeps the list and its footer
                // as they were on page 1.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                //失败的加载图片
                if (mGameRankCommentAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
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
