/*
 * Shows one category's games in a paged, pull-to-refresh list. The category id and title come from
 * the starting Intent as the string extras type_id and type_name. Every request uses platform 1
 * and page size 10. Refresh, load-more and the empty-state view each replace mvpPresenter with a
 * fresh ClassifiPresenter and send the request 200 ms later; a view ignores results once it no
 * longer belongs to the current presenter. mCurrentPage decides whether a result builds a new
 * adapter or is appended to the existing one.
 */
package com.renledex.browser.newfram.module.download.classification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class ClassifiActivity extends MvpActivity<ClassifiPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ClassifiGameAdapter mGameAdapter;


    protected CircleProgressBar circleProgressBar;

    /**
     * Page last requested. It is reset to 1 for refresh and retry, raised by load-more, and
     * stepped back by one when a later page fails.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    private String type_name;
    private String type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downlaod_game_classifiy_activity);
        // type_id must be a decimal integer string, because every request passes it through
        // Integer.parseInt, which throws NumberFormatException on null or non-numeric input.
        type_id = getIntent().getStringExtra("type_id");
        type_name = getIntent().getStringExtra("type_name");
        prepareView();
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
    }

    private void prepareView() {
        Log.e("type_name------->>",type_name);
        initBackToolbar(type_name);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        //设置可刷新
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //添加下拉刷新事件
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter comes with a new anonymous view. Any answer still addressed to
                // the old presenter is then discarded by the identity check in getDataSuccess.
                mvpPresenter = createPresenter();
                // The request runs 200 ms after the gesture through postDelayed on the list, and
                // the page is reset inside the Runnable, not at once.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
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
        //添加上拉加载更多事件
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances only when the delayed request actually runs;
                        // getDataFail steps it back if that request fails.
                        mCurrentPage += 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
                    }
                }, 200);

            }
        });
        //添加默认的触屏加载视图
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Unlike pull-down, this retry shows the spinner itself, because no
                        // refresh animation is running.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
                    }
                }, 200);

            }
        });

    }

    @Override
    protected ClassifiPresenter createPresenter() {
        return new ClassifiPresenter(new classifiView() {
            @Override
            public void getDataSuccess(ClassifiMobileGameModel classifiModel) {
                // Each createPresenter call builds a new view object. This check therefore drops
                // results reaching a view whose presenter has since been replaced, for example a
                // slow load-more answer that arrives after a refresh.
                if (mvpPresenter.mvpView != this) {
                    return;
                }
                // When the model is non-null, getData() must be non-null too. A non-empty game
                // list counts as a successful page.
                if (classifiModel != null && classifiModel.getData().getGame().size() != 0) {
                    // A new adapter is built for page 1, or when none exists yet. It keeps the
                    // model's list itself, and later pages are appended to that same list.
                    if (mCurrentPage == 1||mGameAdapter == null) {
                        mGameAdapter = new ClassifiGameAdapter(mActivity, classifiModel.getData().getGame());
                        mPullToRefreshRecyclerView.setAdapter(mGameAdapter);
                        mGameAdapter.setType(1);
                    } else {
                        mGameAdapter.addData(classifiModel.getData().getGame());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // An empty answer with no adapter yet shows the no-results view. When an
                    // adapter exists, only an empty later page turns off paging; an empty page 1
                    // leaves the old list on screen.
                    if (mGameAdapter == null) {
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
                CommonUtils.showToast(ClassifiActivity.this, msg);
                // A failed later page steps the counter back by one so that the next load-more
                // asks for the same page again, for example 3 back to 2 and then 3 once more.
                if (mCurrentPage > 1) {
                    mCurrentPage -= 1;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // hideLoading also ends the pull-down animation, since the presenter calls it from
                // onCompleted.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
