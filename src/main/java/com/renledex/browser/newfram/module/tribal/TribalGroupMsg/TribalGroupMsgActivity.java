/*
 * Shows the player's messages in a pull-to-refresh list, fetched 10 per page through
 * TribalGroupMsgPresenter. Refresh, load-more and the retry tap each create a fresh presenter and,
 * 200 ms later, request a page; the anonymous TribalGroupMsgView built in createPresenter receives
 * the result. mCurrentPage is the state both sides share: the listeners set or advance it before a
 * request, and the callbacks read it to choose between replacing and appending, and lower it again
 * after a failed later page.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.PlayerMessegeModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class TribalGroupMsgActivity extends MvpActivity<TribalGroupMsgPresenter> {

    protected CircleProgressBar circleProgressBar;
    private TribalGroupMsgAdapter mTribalGroupMsgAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    /**
     * Page last requested; 1 means the first page.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_msg_activity);
        // Must run after setContentView, since it looks views up, and before showLoading, which
        // uses circleProgressBar.
        prepareView();
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(mCurrentPage, 10);


    }

    private void prepareView() {
        initWhiteBackToolbar("玩家消息");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is replaced right away, but the page request runs 200 ms later on
                // the list view's message queue.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(mCurrentPage, 10);
                    }
                },200);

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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances inside the delayed run, just before the request, so a
                        // failure can step it back in getDataFail.
                        mCurrentPage++;
                        mvpPresenter.loadData(mCurrentPage, 10);
                    }
                },200);

            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();

        // The same call getDataSuccess makes after a page with data; it passes false first only
        // after an empty later page.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries from page 1 with the progress bar shown, like the
        // first load in onCreate.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(mCurrentPage, 10);
                    }
                } ,200);

            }
        });
    }

    @Override
    protected TribalGroupMsgPresenter createPresenter() {
        return new TribalGroupMsgPresenter(new TribalGroupMsgView() {

            @Override
            public void getDataSuccess(PlayerMessegeModel msg) {
                if (msg == null || msg.getData().size() == 0) {
                    // With nothing shown yet, the no-results view appears, while an empty later
                    // page stops paging instead. An empty first page while an adapter exists, as
                    // on a refresh, changes nothing, so the old rows stay.
                    if (mTribalGroupMsgAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else if (mCurrentPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    // A first page, or any data arriving with no adapter yet, builds a new adapter
                    // that replaces the rows; a later page appends to the current one.
                    if (mCurrentPage == 1 || mTribalGroupMsgAdapter == null) {
                        mTribalGroupMsgAdapter = new TribalGroupMsgAdapter(mActivity, msg.getData());
                        mPullToRefreshRecyclerView.setAdapter(mTribalGroupMsgAdapter);
                        mTribalGroupMsgAdapter.setType(1);
                    } else {
                        mTribalGroupMsgAdapter.addData(msg.getData());
                    }

                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }

            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(mActivity, msg);
                // Stepping back lets the next load-more ask for the same page again: if page 3
                // fails the counter returns to 2 and the next pull requests 3. A failed first page
                // leaves it at 1.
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
                // Also ends the pull-refresh indicator, so a refresh's spinner stops together with
                // the progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);

            }
        });
    }
}
