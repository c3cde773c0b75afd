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
import com.renledex.browser.newfram.model.MyFeedbackModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * Paged feedback replies with pull-to-refresh, load-more and an empty view that retries on tap.
 */
public class MyFeedbackFragment extends MvpFragment<MyFeedbackPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;

    MyFeedbackAdapter mMyFeedbackAdapter;
    protected CircleProgressBar circleProgressBar;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);

        // The first load always asks for page 1 and shows the spinner. A pull-to-refresh does not
        // show it.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyFeedbackData(mCurrentPage);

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
                // Resetting to 1 makes the response handler build a new adapter instead of
                // appending.
                mCurrentPage = 1;
                mvpPresenter.getMyFeedbackData(mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enabled) {
            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The counter moves forward before the response arrives. The handler treats any
                // page other than 1 as an append.
                mCurrentPage++;
                mvpPresenter.getMyFeedbackData(mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging is on before any data arrives. An empty page turns it off.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // A tap on the empty view reloads from page 1 with the spinner.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMyFeedbackData(mCurrentPage);
            }
        });
    }


    @Override
    protected MyFeedbackPresenter createPresenter() {
        return new MyFeedbackPresenter(new MyFeedbackView() {
            @Override
            public void getDataFail(int code) {
                toastShow(code);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                // The empty view appears only if nothing has loaded yet. Rows already shown stay
                // on a failure.
                if (mMyFeedbackAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getMyFeedbackData(MyFeedbackModel model) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Append only when an adapter exists and this is not page 1. Page 1
                            // always replaces the adapter, so old rows go.
                            if (mMyFeedbackAdapter != null && mCurrentPage != 1) {
                                mMyFeedbackAdapter.addData(model.getData());
                            } else {
                                mMyFeedbackAdapter = new MyFeedbackAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mMyFeedbackAdapter);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page stops further load-more calls and ends the load-more
                            // state.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                        // Visibility depends on whether any adapter exists, not on the size of
                        // this page. An empty later page keeps the earlier rows.
                        if (mMyFeedbackAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        // A code other than 1 counts as a failure, and the server message is
                        // shown.
                        toastShow(model.getMsg());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                        if(mMyFeedbackAdapter == null){
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    if(mMyFeedbackAdapter == null){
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
        });
    }


}
