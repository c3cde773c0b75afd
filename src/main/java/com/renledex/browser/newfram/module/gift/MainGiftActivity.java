/*
 * Shows a pull-to-refresh gift screen that combines banners, the signed-in user's collected gifts
 * and a paged list of newest gifts, all requested through MainGiftPresenter. prepareView builds
 * the list, its listeners and MainGiftAdapter. onCreate, pull-to-refresh and a tap on the
 * empty-results view then issue the same three requests, with page 1 for newest gifts. Results
 * return through the anonymous MainGiftView made in createPresenter, which fills the adapter and
 * toggles the empty view and the spinner. mCurrentPage and mLoadingMore are shared between the
 * load-more listener and the result and failure callbacks to track which page is in flight.
 */
package com.renledex.browser.newfram.module.gift;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.module.main.gift.MainGiftAdapter;
import com.renledex.browser.newfram.module.main.gift.MainGiftPresenter;
import com.renledex.browser.newfram.module.main.gift.MainGiftView;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class MainGiftActivity extends MvpActivity<MainGiftPresenter> {

    /**
     * Spinner shown by showLoading and by the adapter's before-callback, and hidden by hideLoading
     * and by the adapter's after and error callbacks.
     */
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;

    /**
     * Page number of the newest-gift request last sent. Every full reload resets it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * True only between a load-more request and its result or failure. getDataFail uses it to tell
     * a failed page fetch apart from other failures.
     */
    private boolean mLoadingMore;
    MainGiftAdapter mMainGiftAdapter;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_gift_activity);

        // prepareView must run first because it assigns the spinner and creates mMainGiftAdapter,
        // which the else branch below and every result callback dereference.
        prepareView();

        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMainGiftBannerData();

        // Collected gifts need a uid, so without a signed-in user the adapter's collected section
        // is cleared with null instead.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            mvpPresenter.getMainGiftCollectData(userLoginModel.getUid());
        } else {
            mMainGiftAdapter.setGameModels(null);
        }
        mvpPresenter.getMainGiftNewestGiftData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("礼包");

        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);

        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Sends the same three requests as onCreate but without showLoading. Both result
                // callbacks call setOnRefreshComplete, so the pull indicator stops at whichever of
                // banners or newest gifts returns first.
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
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                // Advances the page before asking. For example, after page 2 has loaded this
                // requests page 3, and the result callback appends it because mCurrentPage is no
                // longer 1.
                mCurrentPage++;
                mLoadingMore = true;
                mvpPresenter.getMainGiftNewestGiftData(mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with load-more enabled (first argument true). The newest-gift callback later
        // passes false once a page comes back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the full reload from page 1, this time showing the spinner, since no
                // pull indicator is active.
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
        // The adapter reports the start and end of its own work through these callbacks, and the
        // activity mirrors them on the shared spinner.
        mMainGiftAdapter.setOnCallBack(new MainGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String data) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String data) {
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
        // Runs after onCreate and on every return to the foreground. It re-reads the current user
        // so the collected section follows a sign-in or sign-out made while the screen was away.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            mvpPresenter.getMainGiftCollectData(userLoginModel.getUid());

        } else {
            mMainGiftAdapter.setGameModels(null);
        }
    }

    @Override
    protected MainGiftPresenter createPresenter() {
        return new MainGiftPresenter(new MainGiftView() {

            @Override
            public void getMainGiftBannerData(
                    List<GiftBanner> giftBannerModels) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Only banner emptiness decides the empty view here; an empty newest-gift page
                // never shows it.
                if (giftBannerModels != null && !giftBannerModels.isEmpty()) {
                    mMainGiftAdapter.setBanners(giftBannerModels);
                    comNoResultsView.setVisibility(View.GONE);
                } else {// 没有banner数据
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getMainGiftNewestGiftData(List<GiftNewModel> models) {
                mLoadingMore = false;
                mPullToRefreshRecyclerView.setOnRefreshComplete();

                // An empty page stops paging. For example, if page 3 returns nothing,
                // onFinishLoading(false, false) disables further load-more, and mCurrentPage stays
                // 3 until a refresh resets it to 1.
                if (models != null && !models.isEmpty()) {
                    if (mCurrentPage == 1) {// 新数据
                        mMainGiftAdapter.setGiftNewModels(models);
                    } else {
                        mMainGiftAdapter.addData(models);
                    }

                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getMainGiftCollectData(
                    List<GiftGameModel> mainGiftCollectModels) {
                // Null and an empty list are both passed on as null, so the adapter only ever
                // receives a non-empty collection or null.
                if (mainGiftCollectModels != null
                        && !mainGiftCollectModels.isEmpty()) {
                    mMainGiftAdapter.setGameModels(mainGiftCollectModels);
                } else {
                    mMainGiftAdapter.setGameModels(null);
                }
            }

            @Override
            public void getDataFail(int msgId) {
            }

            @Override
            public void getDataFail(String msg) {
                // Failures of any of the three requests land here. The empty view is shown only
                // when the adapter reports fewer than two items.
                if (mMainGiftAdapter.getItemCount() < 2) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }

                // A failed load-more gives its page back so the next scroll requests it again.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                // The flag is shared, so a banner or collected-gift failure that arrives while a
                // page fetch is pending also triggers the page rollback above.
                mLoadingMore = false;

                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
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
