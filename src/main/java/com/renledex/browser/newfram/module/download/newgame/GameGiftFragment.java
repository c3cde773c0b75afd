/*
 * Shows a game's gifts in a pull-to-refresh list, loaded ten per page through `GameGiftPresenter`.
 * `mCurrentPage` is the state shared by all the paths: pull-to-refresh and tapping the no-results
 * view reset it to 1, and load-more raises it before each request. The anonymous `GameGiftView`
 * reads that page number to decide whether a result replaces the adapter's rows or is appended,
 * and a failure steps the page number back. The single `circleProgressBar` shows both the initial
 * load and any gift claim started from the adapter.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.graphics.drawable.Drawable;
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
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameGiftModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameGiftFragment extends MvpFragment<GameGiftPresenter> {

    /**
     * Read from the fragment arguments in `initView`, so the fragment must be built through
     * `newInstance`.
     */
    private int game_id;
    protected CircleProgressBar circleProgressBar;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    GameGiftAdapter mMainGiftAdapter;
    /**
     * The 1-based page number of the most recent gift request.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;

    /**
     * Stores the game id in the arguments bundle; `initView` reads it back from there.
     */
    public static GameGiftFragment newInstance(int id) {
        GameGiftFragment fmg = new GameGiftFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", id);
        fmg.setArguments(args);
        return fmg;
    }

    /**
     * Sets up the views before the first request, because the result callbacks use the list, the
     * adapter and the no-results view. It then requests page 1 with the spinner shown.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        game_id = getArguments().getInt("game_id");
        View rootView = inflater.inflate(R.layout.game_gift_fragment, container, false);
        prepareView(rootView);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        UserInfo.getCurrentUser();
        mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
        return rootView;
    }

    //初始化view
    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        // Swipe is enabled so that pull-to-refresh can reload page 1.
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        dividerItemDecoration.setDrawable(drawable);

        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so its result replaces the adapter's rows
                // instead of being appended.
                mCurrentPage = 1;
                mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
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
                // The page number advances before the request. getDataFail steps it back if the
                // request fails.
                mCurrentPage = mCurrentPage + 1;
                mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with load-more enabled; an empty or missing page turns it off again.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-results view retries from page 1 and shows the spinner.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
            }
        });

        mMainGiftAdapter = new GameGiftAdapter(mActivity);
        // The gift claim flow drives the same spinner: it is shown before a claim and hidden after
        // either outcome.
        mMainGiftAdapter.setOnCallBack(new GameGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String msg) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String msg) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }

    /**
     * Ends both the refresh and load-more indicators. A failed later page moves the counter back
     * so that the next load-more asks for that page again; for example, if page 3 fails, the
     * counter returns to 2 and the next scroll requests 3. A failure on page 1 leaves the counter
     * at 1.
     */
    private void onGiftLoadFailed() {
        mPullToRefreshRecyclerView.setOnRefreshComplete();
        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
        if (mCurrentPage > 1) {
            mCurrentPage = mCurrentPage - 1;
            mPullToRefreshRecyclerView.onFinishLoading(true, false);
        }
    }

    /**
     * Routes the presenter's results into this fragment's views and paging state.
     */
    @Override
    protected GameGiftPresenter createPresenter() {
        return new GameGiftPresenter(new GameGiftView() {
            @Override
            public void getGameGift(GameGiftModel model) {
                // The refresh indicator ends for every result, even when the result is null.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    Log.e("getGameGift------------.>>", model.getMsg());
                }
                // A null or empty result on any page stops paging. Only an empty first page shows
                // the no-results view; rows already shown stay in the adapter.
                if (model != null && model.getData().size() != 0) {
                  // Page 1 replaces the list, which covers the first load, a refresh and a retry.
                  // Every later page is appended.
                  if (mCurrentPage == 1) {
                      mMainGiftAdapter.setGiftNewModels(model.getData());
                  } else {
                      mMainGiftAdapter.addData(model.getData());
                  }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // Signals to the list that there are no more items, which stops further
                    // load-more calls.
                    mPullToRefreshRecyclerView
                            .onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Handles the numeric failure like the text failure, but shows no toast.
            @Override
            public void getDataFail(int msg) {
                onGiftLoadFailed();
            }

            // Failures restore the page number and reset the refresh and load-more states.
            @Override
            public void getDataFail(String msg) {
                onGiftLoadFailed();
                toastShow(msg);
            }

            // Shared spinner for page loads; the presenter hides it when each request completes.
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
