/*
 * Shows the logged-in user's collected game gifts page by page in a pull-to-refresh list backed by
 * CollectGameGiftAdapter. The first open, a pull-down, a scroll to the end and a tap on the empty
 * view each set mCurrentPage and ask CollectGameGiftListPresenter for that page with the current
 * user's uid. Results come back to the anonymous CollectGameGiftListView built in createPresenter:
 * page 1 builds a new adapter and later pages are appended. An empty page, or a failure reported
 * with a message, shows the empty view while no adapter exists yet. With no user logged in, no
 * request is made.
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
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

/**
 * 收藏的游戏礼包列表
 */
public class CollectGameGiftListActivity extends MvpActivity<CollectGameGiftListPresenter> {

    private PullToRefreshRecyclerView ptrrv;

    private ComNoRestultsView comNoResultsView;
    /**
     * Stays null until the first non-empty page arrives; whether it is null decides if later pages
     * append and if the empty view appears.
     */
    CollectGameGiftAdapter mCollectGameGiftAdapter;

    /**
     * Page of the latest request, starting at 1: reset to 1 by refresh and retry, raised before
     * each load-more, lowered again when that request fails. Example: pages 1 and 2 shown,
     * load-more sends 3, a failure brings it back to 2.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collect_game_gift_list_activity);
        mCurrentPage = 1;
        prepareView();

        // The circle stays up until the presenter's onCompleted calls hideLoading.
        mvpPresenter.mvpView.showLoading();
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            mvpPresenter.getCollectGameGiftListData(userLoginModel.getUid(), mCurrentPage);
        } else {
            // No request goes out here, so nothing else would hide the circle.
            mvpPresenter.mvpView.hideLoading();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }

    private void prepareView() {
        initBackToolbar("收藏游戏礼包");

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = ((PullToRefreshRecyclerView) findViewById(R.id.ptrrv));
        ptrrv.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        ptrrv.setLayoutManager(mLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter = createPresenter();
                // The request is posted 200 ms later on the list view, so it runs on the UI
                // thread.
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        if (userLoginModel != null) {
                            mvpPresenter.getCollectGameGiftListData(userLoginModel.getUid(), mCurrentPage);
                        }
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
                        // The page is raised only when the delayed request is really sent, so
                        // getDataFail can undo exactly this step.
                        mCurrentPage++;
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        if (userLoginModel != null) {
                            mvpPresenter.getCollectGameGiftListData(userLoginModel.getUid(), mCurrentPage);
                        }
                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        // The first flag is set true whenever a non-empty page arrives and false after an empty
        // one, so it tracks whether scrolling may load more; it starts as true.
        ptrrv.onFinishLoading(true, false);

        // Tapping the empty view reloads page 1 with the loading circle shown, 200 ms later like
        // the other reloads; with no user logged in it does nothing.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        if (userLoginModel != null) {
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getCollectGameGiftListData(userLoginModel.getUid(), mCurrentPage);
                        }
                    }
                }, 200);
            }
        });
    }

    @Override
    protected CollectGameGiftListPresenter createPresenter() {
        return new CollectGameGiftListPresenter(new CollectGameGiftListView() {
            @Override
            public void getCollectGameGiftListData(List<GiftGameModel> model) {
                // Both indicators are ended on every result, since the callback cannot tell
                // whether a pull or a load-more sent the request.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();

                if (model != null && !model.isEmpty()) {
                    // Only a later page with an adapter already in place is appended; page 1 from
                    // a refresh or retry builds a new adapter, so after three pages a refresh
                    // leaves just the fresh first page instead of duplicating rows.
                    if (mCurrentPage != 1 && mCollectGameGiftAdapter != null) {
                        mCollectGameGiftAdapter.addData(model);
                    } else {
                        mCollectGameGiftAdapter = new CollectGameGiftAdapter(mActivity);
                        ptrrv.setAdapter(mCollectGameGiftAdapter);
                        // The adapter is attached first and given its list right after, in the
                        // same UI-thread call.
                        mCollectGameGiftAdapter.setGameModels(model);
                    }

                    if (model.isEmpty()) {
                        ptrrv.onFinishLoading(false, false);
                    } else {
                        ptrrv.onFinishLoading(true, false);
                    }
                    // Hides the empty view once rows exist, for example after a retry tap
                    // succeeds.
                    comNoResultsView.setVisibility(View.GONE);

                } else {
                    // A null or empty page stops paging; existing rows stay, and the empty view
                    // shows only when nothing was ever listed.
                    ptrrv.onFinishLoading(false, false);
                    if (mCollectGameGiftAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);

                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();

                // A failed load-more gives its page back so the next load-more asks for it again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    // Paging is switched back on so scrolling to the end can retry that page.
                    ptrrv.onFinishLoading(true, false);
                }

                // A failed first load shows the empty view, whose tap retries page 1.
                if (mCollectGameGiftAdapter == null) {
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
