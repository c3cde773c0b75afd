/*
 * Shows a paged, pull-to-refresh list of recommended games, asked for ten rows at a time through
 * ClassAuthorsRecommendListPresenter. Requests come from onCreate, pull-to-refresh, load-more and
 * a tap on the no-results view, and each one carries mCurrentPage. Each reply arrives in the
 * anonymous ClassAuthorsRecommendListView built in createPresenter, which either builds a new
 * adapter or appends to the current one. mCurrentPage is the state that the request and reply
 * paths share: load-more raises it before asking, and a failed later page lowers it again so the
 * same page is asked for next time.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RecommendGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 作者推荐列表
 */
public class ClassAuthorsRecommendListActivity extends MvpActivity<ClassAuthorsRecommendListPresenter> {
    /**
     * 1-based page counter. It is read again when the reply arrives, so it must still hold the
     * page that was asked for.
     */
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    protected CircleProgressBar circleProgressBar;
    /**
     * Created on the first non-empty reply and on every non-empty page-1 reply. While it is null,
     * the reply handlers show the no-results view instead of a list.
     */
    ClassAuthorsReconmmendListAdapter mClassifyListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authors_classify_activity);
        prepareView();
        // Only this first load and the retry tap show the centre progress bar; pull-to-refresh
        // does not show it.
        mvpPresenter.mvpView.showLoading();
        mCurrentPage = 1;
        mvpPresenter.getClassifyListNewestData(mCurrentPage, 10,35);
    }

    private void prepareView() {
        initBackToolbar("小编推荐");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                // Refresh restarts at page 1, so its reply replaces the adapter instead of
                // appending to it.
                mvpPresenter.getClassifyListNewestData(mCurrentPage, 10,35);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Raised before the request. With page 2 loaded, load-more asks for page 3, and a
                // failure returns the counter to 2.
                mCurrentPage++;
                mvpPresenter.getClassifyListNewestData(mCurrentPage, 10,35);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        // Tapping the empty view retries page 1 with the progress bar shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getClassifyListNewestData(mCurrentPage, 10,35);
            }
        });
    }

    @Override
    protected ClassAuthorsRecommendListPresenter createPresenter() {
        return new ClassAuthorsRecommendListPresenter(new ClassAuthorsRecommendListView() {
            @Override
            public void getAuthorsRecommendData(RecommendGameModel model) {
                // The progress bar and the pull-refresh indicator are both stopped first,
                // whichever path started the request.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Rows are appended only when an adapter exists and this is a later
                            // page. A page-1 reply from any source drops the old rows by building
                            // a new adapter.
                            if (mClassifyListAdapter != null && mCurrentPage != 1) {
                                mClassifyListAdapter.addData(model.getData());
                            } else {
                                mClassifyListAdapter = new ClassAuthorsReconmmendListAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty page keeps the rows already shown and does not lower
                            // mCurrentPage.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // Any code other than 1 only shows the message and keeps rows already
                        // loaded. A failed later page is requested again on the next load-more.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                        toastShow(model.getMsg());
                    }
                    // After any reply that has a model, the no-results view follows whether an
                    // adapter exists, not whether this page had rows.
                    if (mClassifyListAdapter != null) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null model shows no message and leaves mCurrentPage as it was.
                    if (mClassifyListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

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

            @Override
            public void getDataFail(int message) {

            }

            @Override
            public void getDataFail(String msg) {
                // Mirrors the non-1 code branch above, but here the empty view is only ever made
                // visible, never hidden.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                toastShow(msg);
                if (mClassifyListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
