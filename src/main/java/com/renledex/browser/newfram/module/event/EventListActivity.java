/*
 * Shows a pull-to-refresh, paged list of events. onCreate builds the views, then requests page 1.
 * Pulling down resets to page 1, scrolling to the end asks for the next page, and tapping the
 * empty-state view retries page 1, each after a 200 ms delay. Every reply arrives in the anonymous
 * EventListView from createPresenter. It replaces the adapter for page 1, appends rows for later
 * pages, or rolls mCurrentPage back after a failed page so that the same page is requested again.
 */
package com.renledex.browser.newfram.module.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EventListModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class EventListActivity extends MvpActivity<EventListPresenter> {

    private PullToRefreshRecyclerView ptrrv;
    private ComNoRestultsView comNoResultsView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_activity);
        // The page counter starts at 1, and the loading indicator is shown before the first
        // request; the presenter hides it when the call completes.
        mCurrentPage = 1;
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getEventListData(mCurrentPage);
    }


    private void prepareView() {
        initBackToolbar("活动");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);

        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        ptrrv.setLayoutManager(new LinearLayoutManager(mActivity));


        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getEventListData(mCurrentPage);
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

        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is advanced before the request, and a failed or rejected
                        // reply decrements it again. So if page 3 fails, the next scroll asks for
                        // page 3 once more.
                        mCurrentPage++;
                        mvpPresenter.getEventListData(mCurrentPage);
                    }
                }, 200);
            }
        });

        ptrrv.addDefaultFootDownView();
        // Paging starts enabled with onFinishLoading(true, false), the same call made after every
        // non-empty page.
        ptrrv.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getEventListData(mCurrentPage);
                    }
                }, 200);
            }
        });


    }

    /**
     * Page most recently requested; the response callback reads it to choose between replacing and
     * appending rows.
     */
    private int mCurrentPage = 1;

    @Override
    protected EventListPresenter createPresenter() {
        return new EventListPresenter(new EventListView() {
            @Override
            public void getEventListData(EventListModel model) {
                // Both the refresh and load-more indicators are stopped first, because the same
                // callback answers either kind of request.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // A new adapter is built whenever the counter is 1 or none exists yet,
                            // so a refresh drops the old rows; later pages append to the existing
                            // adapter.
                            if (mEventListAdapter != null && mCurrentPage != 1) {
                                mEventListAdapter.addData(model.getData());
                            } else {
                                mEventListAdapter = new EventListAdapter(mActivity, model.getData());
                                ptrrv.setAdapter(mEventListAdapter);
                            }
                            ptrrv.onFinishLoading(true, false);
                        } else {
                            // An empty or missing data list is the only case that passes false to
                            // onFinishLoading. An empty page 1 also leaves any existing adapter
                            // and rows in place.
                            ptrrv.onFinishLoading(false, false);
                        }
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // For a code other than 1, the message is shown and a failed later page is
                        // rolled back. The empty-state view appears only if no page has ever been
                        // shown.
                        toastShow(model.getMsg());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            ptrrv.onFinishLoading(true, false);
                        }
                        if (mEventListAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                        ptrrv.onFinishLoading(true, false);
                    }
                    if (mEventListAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            // Failures reported by the presenter follow the same rollback as a rejected reply.
            // They also stop both indicators, because getEventListData is not called on this path.
            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    ptrrv.onFinishLoading(true, false);
                }
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (mEventListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    /**
     * Null until the first non-empty page arrives; whether it is set decides if failures show the
     * empty-state view.
     */
    EventListAdapter mEventListAdapter;

}
