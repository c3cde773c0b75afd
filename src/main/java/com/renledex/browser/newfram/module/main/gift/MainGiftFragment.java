/*
 * Drives the gift screen: it shows a banner list, the logged-in user's collected games and a paged
 * list of newest gifts in one pull-to-refresh list. The first view creation, a pull-to-refresh and
 * a tap on the no-results view each reset to page 1 and ask the presenter for all three data sets.
 * When logged out, the collected-games part is cleared instead of requested. Replies come back
 * through the anonymous MainGiftView built in createPresenter, which fills the adapter.
 * mCurrentPage and mLoadingMore are shared by the load-more listener and those reply handlers to
 * decide whether to replace the list, append to it or roll back a failed page.
 */
package com.renledex.browser.newfram.module.main.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.module.gift.MyGiftActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class MainGiftFragment extends MvpFragment<MainGiftPresenter> {

    protected CircleProgressBar circleProgressBar;
    /**
     * 1-based page of newest gifts last requested. Page 1 replaces the gift list and any higher
     * page is appended. A failed load-more steps it back by one.
     */
    private int mCurrentPage = 1;
    /**
     * True while a load-more request for mCurrentPage is pending.
     */
    private boolean mLoadingMore;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    /**
     * Holds banners, collected games and newest gifts. It is created in prepareView, so it must
     * exist before any request is sent or any reply handler runs.
     */
    MainGiftAdapter mMainGiftAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_gift_fragment, container, false);
        // Must run before the requests below, because the reply handlers and the logged-out branch
        // use the adapter and views it creates.
        prepareView(view);
        mCurrentPage = 1;
        // mvpView is the anonymous view from createPresenter, so this shows circleProgressBar. The
        // newest-gift request hides it again when it completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMainGiftBannerData();
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            mvpPresenter.getMainGiftCollectData(userLoginModel.getUid());
        } else {
            mMainGiftAdapter.setGameModels(null);
        }
        // mCurrentPage was just reset to 1, so the reply replaces the gift list rather than
        // appending to it.
        mvpPresenter.getMainGiftNewestGiftData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        Toolbar toolbar = initToolBar(view, "礼包");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        //分隔线1
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        //往下分隔
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Repeats the initial load without the spinner. The refresh indicator is ended by the
        // banner or newest-gift reply, or by a failure.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getMainGiftBannerData();
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.getMainGiftCollectData(userLoginModel.getUid());
                } else {
                    mMainGiftAdapter.setGameModels(null);
                }
                mvpPresenter.getMainGiftNewestGiftData(mCurrentPage);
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
                // Example: with page 1 shown, this requests page 2 and sets the flag. Success
                // clears the flag and appends the results. Failure reverts mCurrentPage to 1, so
                // the next load-more asks for page 2 again.
                mCurrentPage++;
                mLoadingMore = true;
                mvpPresenter.getMainGiftNewestGiftData(mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts in the same paging state the code sets after a non-empty page arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries the full load, showing the spinner as on first
        // creation.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainGiftBannerData();
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.getMainGiftCollectData(userLoginModel.getUid());
                } else {
                    mMainGiftAdapter.setGameModels(null);
                }
                mvpPresenter.getMainGiftNewestGiftData(mCurrentPage);
            }
        });
        mMainGiftAdapter = new MainGiftAdapter(mActivity);
        // The adapter reports its own requests through these hooks: the progress bar is shown
        // before one starts and hidden after it succeeds or fails.
        mMainGiftAdapter.setOnCallBack(new MainGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String body) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String status) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the collected-games section follows a login or logout done in
        // another screen.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            mvpPresenter.getMainGiftCollectData(userLoginModel.getUid());
        } else
            mMainGiftAdapter.setGameModels(null);
    }

    @Override
    protected MainGiftPresenter createPresenter() {
        // These handlers write to the fragment's fields, so they rely on prepareView having set
        // them before any reply arrives.
        return new MainGiftPresenter(new MainGiftView() {
            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void getMainGiftBannerData(List<GiftBanner> model) {
                // A banner reply ends a pull refresh. A null or empty banner list shows the
                // no-results view, and a non-empty one hides it.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null && !model.isEmpty()) {
                    mMainGiftAdapter.setBanners(model);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Only the newest-gift request forwards failures here. The no-results view is
                // shown when the adapter holds fewer than two items.
                if (mMainGiftAdapter.getItemCount() < 2) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // Rolls back only a pending load-more beyond page 1, e.g. page 3 fails and becomes
                // 2. A failed page-1 load leaves the counter untouched.
                if (mLoadingMore && mCurrentPage > 1) {
                    mLoadingMore = false;
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                // Both indicators are ended whatever was pending, so a failed refresh or load-more
                // does not keep spinning.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getMainGiftCollectData(List<GiftGameModel> model) {
                // An empty list is treated like null, the same value used when no user is logged
                // in.
                if (model != null && !model.isEmpty()) {
                    mMainGiftAdapter.setGameModels(model);
                } else {
                    mMainGiftAdapter.setGameModels(null);
                }
            }

            @Override
            public void getMainGiftNewestGiftData(List<GiftNewModel> model) {
                // The flag is cleared on every reply, so a later failure of a page-1 request
                // cannot roll the counter back.
                mLoadingMore = false;
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null && !model.isEmpty()) {
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(model);
                    } else {
                        mMainGiftAdapter.addData(model);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // A null or empty page passes false where a filled page passes true, and
                    // leaves the no-results view as it is.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.action_main_gift:
                // A logged-out user is sent to login with request code 555. A logged-in user goes
                // to MyGiftActivity.
                if (!UserInfo.isLogin()) {
                    Intent intent1 = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent1, 555);
                } else {
                    startActivity(new Intent(mActivity, MyGiftActivity.class));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        // Clearing first keeps items from being added twice when the menu is created again.
        inflater.inflate(R.menu.menu_main_gift, menu);
        MenuItem item = menu.findItem(R.id.action_main_gift);
        if (item != null && item.getActionView() != null) {
            // Clicks on a menu item's custom action view do not reach onOptionsItemSelected by
            // themselves, so they are forwarded here.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
