/*
 * Shows the user's comments page by page in a pull-to-refresh list. initView shows the progress
 * bar and asks for page 1; pulling down reloads page 1, reaching the end asks for the next page,
 * and tapping the empty view retries page 1. Results come back through the MyCommentView built in
 * createPresenter: the first page or the first data builds a new MyCommentAdapter, later pages are
 * appended, and an empty page turns paging off. mCurrentPage is the shared state: every request
 * reads it and the failure callbacks step it back.
 */
package com.renledex.browser.newfram.module.main.user;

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
import com.renledex.browser.newfram.model.MyCommentModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MyCommentFragemnt extends MvpFragment<MyCommentPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based number of the page last asked for; the callback uses it to tell a fresh first page
     * from one to append.
     */
    private int mCurrentPage = 1;
    MyCommentAdapter mMyCommentAdapter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;

    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);
        // Reset here because a fragment's fields outlive its view, so a higher page could remain
        // when the view is built again.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyCommentData(mCurrentPage);
        return view;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getMyCommentData(mCurrentPage);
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
                // The page number advances before the request. It is rolled back if the
                // request fails.
                mCurrentPage++;
                mvpPresenter.getMyCommentData(mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The same call with true follows each non-empty page, and with false an empty one.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMyCommentData(mCurrentPage);
            }
        });
    }

    @Override
    protected MyCommentPresenter createPresenter() {
        return new MyCommentPresenter(new MyCommentView() {
            @Override
            public void getMyCommentData(MyCommentModel model) {
                // The pull-down indicator is stopped on every reply, including empty and failed
                // ones.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null
                                && !model.getData().isEmpty()) {
                            // Page 1 means a refresh or a retry, so the adapter is replaced and
                            // rows from earlier pages drop away. After pages 1 to 3, a pull-down
                            // that returns data leaves only the new page 1 rows.
                            if (mMyCommentAdapter == null || mCurrentPage == 1) {
                                mMyCommentAdapter = new MyCommentAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mMyCommentAdapter);
                            } else {
                                mMyCommentAdapter.addData(model.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page turns paging off and ends load-more. mCurrentPage is
                            // not stepped back here: if page 3 is empty it stays 3.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                        // The empty view depends only on whether an adapter exists, so an empty
                        // refresh after earlier data keeps the old rows on screen.
                        if (mMyCommentAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        // For a code other than 1 the message is toasted, the rows stay and the
                        // page number is not stepped back.
                        toastShow(model.getMsg());
                        if (mMyCommentAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mMyCommentAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }


            @Override
            public void getDataFail(int msg) {
                // Unlike the String variant, this one only steps the page back; it does not stop
                // the refresh indicator or call onFinishLoading.
                toastShow(msg);
                if (mCurrentPage > 1) mCurrentPage--;
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // If load-more moved the page from 2 to 3 and failed, it returns to 2 and
                // onFinishLoading(true, false) is called again, so the next scroll asks for page 3
                // again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mMyCommentAdapter == null) {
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
