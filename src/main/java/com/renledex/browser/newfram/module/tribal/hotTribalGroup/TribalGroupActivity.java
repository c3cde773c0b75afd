/*
 * Shows a paged list of groups for one type, which comes from the launching intent's "type_id" and
 * "type_name" extras. It asks TribalGroupPresenter for pages of 10. The view callbacks built in
 * createPresenter decide whether a result replaces the list or appends to it. mCurrentPage is the
 * shared state: refresh and retry reset it to 1, load-more raises it before the request, and a
 * failed later page lowers it again. Each gesture first replaces mvpPresenter with a new one, then
 * sends its request after a 200 ms delay.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class TribalGroupActivity extends MvpActivity<TribalGroupPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private int mCurrentPage = 1;
    protected CircleProgressBar circleProgressBar;
    private TribalGroupAdapter mTribalGroupAdapter;
    private String type_name;
    private String type_id;
    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_classifi_activity);
        // type_id is parsed with Integer.parseInt before every request. A missing or non-numeric
        // extra therefore throws NumberFormatException here, and again on every refresh, load-more
        // or retry.
        type_id = this.getIntent().getStringExtra("type_id");
        type_name = this.getIntent().getStringExtra("type_name");
        prepareView();
        mCurrentPage=1;
        // The progress bar is shown only on the first load and on the retry path. Pull-refresh and
        // load-more never call showLoading.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(Integer.parseInt(type_id), mCurrentPage,10);
    }

    private void prepareView() {
        initWhiteBackToolbar(type_name);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page resets inside the delayed runnable, so mCurrentPage keeps its
                        // old value for 200 ms after the gesture.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), mCurrentPage, 10);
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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request. If the request fails, getDataFail
                        // lowers it again. For example, at page 2 a failed load-more goes 2→3→2,
                        // so the next load-more asks for page 3 again.
                        mCurrentPage++;
                        mvpPresenter.loadData(Integer.parseInt(type_id), mCurrentPage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view reloads from page 1 and shows the progress bar, the same as
        // the first load.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(Integer.parseInt(type_id), mCurrentPage,10);
                    }
                }, 200);
            }
        });

    }

    @Override
    protected TribalGroupPresenter createPresenter() {
        return new TribalGroupPresenter(new TribalGroupView() {
            @Override
            public void getDataSuccess(HotGroupModel data) {
                // A null model or an empty data list both go to the no-results branch.
                if (data != null && data.getData().size() != 0 ) {
                    // On page 1, or when no adapter exists yet, a new adapter replaces the list,
                    // so a refresh drops the pages loaded before it. Later pages are appended to
                    // the existing adapter instead.
                    if (mCurrentPage == 1 || mTribalGroupAdapter == null ) {
                        mTribalGroupAdapter = new TribalGroupAdapter(mActivity, data.getData());
                        mPullToRefreshRecyclerView.setAdapter(mTribalGroupAdapter);

                            mTribalGroupAdapter.setType(1);
                    } else {
                        mTribalGroupAdapter.addData(data.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // The no-results view appears only if nothing has ever loaded. An empty page 1
                    // after earlier data leaves the old rows in place. An empty later page ends
                    // paging instead.
                    if ( mTribalGroupAdapter ==null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(TribalGroupActivity.this, msg);
                // Only later pages roll back the counter. A failed page 1 leaves mCurrentPage at 1
                // and the list and no-results view unchanged, with just the toast shown.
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
                // This ends both the pull-refresh animation and the progress bar, so one callback
                // covers every request path.
                mPullToRefreshRecyclerView.setOnRefreshComplete();

                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
