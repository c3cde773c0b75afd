/*
 * Shows a pull-to-refresh list of game server openings, split into today's entries and upcoming
 * ones, with a floating section header kept over the top of the list. Loading always starts with
 * the today request. The view callback for today data asks the presenter for the upcoming data
 * after any non-null response, so the two lists arrive one after the other into the same adapter.
 * Refresh, load-more and tapping the empty-results view all build a new presenter and repeat that
 * chain after a 200 ms delay. Each failure path shows the empty view only when the adapter still
 * holds no rows, so rows already loaded stay on screen.
 */
package com.renledex.browser.newfram.module.game.service;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 开服表
 */
public class GameServiceActivity extends MvpActivity<GameServicePresenter> {

    /**
     * Hosts the RecyclerView together with the swipe refresh and the paging footer.
     */
    private PullToRefreshRecyclerView ptrrv;
    GameServiceNewAdapter mGameServiceAdapter;

    /**
     * Floating header laid over the list; the scroll listener sets its text and vertical offset,
     * and the pull listener hides it while the list is pulled down.
     */
    TextView tvStickyHeaderView;
    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_service_list_activity);
        prepareView();
        // The first request shows the progress overlay, as the empty-view retry does; swipe
        // refresh and load-more rely on the list's own indicator instead.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameServiceTodayData();
    }

    private void prepareView() {
        initBackToolbar("开服");

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        ptrrv.setLayoutManager(mLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);

        // The listeners below read tvStickyHeaderView only when events fire, which is after
        // prepareView has assigned it further down.
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Replaces the current presenter with a new one wrapping a new view callback, then
                // posts the today request to run on the main thread 200 ms later.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int distance) {
                // Any positive pull distance hides the header; it reappears once the distance is
                // back to 0 or below.
                if (distance > 0) {
                    tvStickyHeaderView.setVisibility(View.GONE);
                } else {
                    tvStickyHeaderView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more reruns the same today request as a refresh rather than asking for a
                // next page, so the whole today-then-upcoming chain reloads.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        ptrrv.onFinishLoading(false, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This retry shows the progress overlay before requesting, as onCreate
                        // does.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);
            }
        });

        tvStickyHeaderView = (TextView) findViewById(R.id.title_text);

        mGameServiceAdapter = new GameServiceNewAdapter(mActivity);
        ptrrv.setAdapter(mGameServiceAdapter);
        ptrrv.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                //显示当前列表第一条显示数据的标签
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                // The probe above looks at the row under y = 5, horizontally centred on the
                // header; any row there with a content description supplies the header text.
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // A second probe, one pixel below the header's bottom, finds the row about to
                // slide under it; its Integer tag tells whether that row carries a sticky header.
                View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: header height 40 and that row's top at 30 give dealtY = -10, moving
                    // the header up 10 px as the row approaches; since the row lies under y = 41,
                    // dealtY is at most 1.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    // 2: item carries a sticky header, 3: item has none
                    if (transViewStatus == GameServiceNewAdapter.HAS_STICKY_VIEW) {
                        // A top of 0 or less means the row has reached the top edge, so the offset
                        // is reset and the header sits in place again, its text already updated by
                        // the first probe.
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == GameServiceNewAdapter.NONE_STICKY_VIEW) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected GameServicePresenter createPresenter() {
        // Each call builds a new anonymous view; its callbacks use the activity's fields directly,
        // so every presenter instance writes into the same list and adapter.
        return new GameServicePresenter(new GameServiceView() {

            @Override
            public void getGameServiceSoonData(GameServiceModel dataBean) {
                // Ends the refresh spinner before looking at the result, so it stops on every
                // response, null or not.
                ptrrv.setOnRefreshComplete();
                if (dataBean != null) {
                    // Code 1 marks success; any other code shows the server message and shows the
                    // empty view only if nothing is loaded yet.
                    if (dataBean.getCode() == 1) {
                        mGameServiceAdapter.setSoonList(dataBean.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(dataBean.getMsg());
                        if (mGameServiceAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mGameServiceAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getGameServiceTodayData(GameServiceModel dataBean) {
                ptrrv.setOnRefreshComplete();
                if (dataBean != null) {
                    if (dataBean.getCode() == 1) {
                        mGameServiceAdapter.setTodayList(dataBean.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(dataBean.getMsg());
                        if (mGameServiceAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Requests the upcoming data after any non-null today response, success or
                    // not; a null response ends the chain here.
                    mvpPresenter.getGameServiceSoonData();
                } else {
                    if (mGameServiceAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }


            }

            @Override
            public void getDataFail(int string) {
                // Shows a message from a resource id only; refresh state and the empty view are
                // left as they are, unlike the String overload below.
                toastShow(string);
            }

            @Override
            public void getDataFail(String string) {
                toastShow(string);
                ptrrv.setOnRefreshComplete();

                if (mGameServiceAdapter.getItemCount() == 0) {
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
}
