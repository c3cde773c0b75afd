/*
 * Shows every gift of one game, whose id arrives in the ID_KEY extra, page by page in a
 * pull-to-refresh list backed by GameGiftAdapter. The first open, a pull-down, a scroll to the end
 * and a tap on the empty view each set mCurrentPage and ask GameGiftListPresenter for that page of
 * the game. Results reach the GameGiftListView built in createPresenter, which builds or extends
 * the adapter and toggles the empty view. No login is checked, and the adapter's own actions drive
 * the circle progress through a callback.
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
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.module.game.GameGiftAdapter;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

/**
 * 游戏礼包列表
 */
public class GameGiftListActivity extends MvpActivity<GameGiftListPresenter> {
    /**
     * Extra key under which CollectGameGiftAdapter puts the tapped game's id.
     */
    public static final String ID_KEY = "ID_KEY";
    private PullToRefreshRecyclerView ptrrv;

    private ComNoRestultsView comNoResultsView;
    GameGiftAdapter mGameGiftAdapter;
    /**
     * Read once in onCreate and reused by every reload; if the extra is absent it is null and is
     * sent as is.
     */
    String id;

    /**
     * Page of the latest request, starting at 1: reset to 1 on refresh or retry, raised per
     * load-more, lowered when that load-more fails.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        mCurrentPage = 1;
        prepareView();

        // Read after prepareView, which works because the listeners read id only when they fire.
        id = getIntent().getStringExtra(ID_KEY);


        // The circle stays up until the presenter's onCompleted calls hideLoading.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameGiftListData(id, mCurrentPage);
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
                // Posted 200 ms later on the list view, so the request runs on the UI thread.
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getGameGiftListData(id, mCurrentPage);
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
                        // Raised only when the delayed request is sent, so getDataFail can undo
                        // exactly this step.
                        mCurrentPage++;
                        mvpPresenter.getGameGiftListData(id, mCurrentPage);
                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        // Paging starts enabled; results later set the first flag true after a non-empty page and
        // false after an empty one.
        ptrrv.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads page 1 with the circle shown; unlike the collected list, no login
                // is needed.
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameGiftListData(id, mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected GameGiftListPresenter createPresenter() {
        return new GameGiftListPresenter(new GameGiftListView() {
            @Override
            public void getGameGiftListData(List<GiftNewModel> model) {
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();

                if (model != null && !model.isEmpty()) {
                    // Later pages append to the existing adapter; page 1 builds a new one, so a
                    // refresh drops old rows instead of duplicating them.
                    if (mCurrentPage != 1 && mGameGiftAdapter != null) {
                        mGameGiftAdapter.addData(model);
                    } else {
                        mGameGiftAdapter = new GameGiftAdapter(mActivity);
                        // The adapter's before and after hooks show and dismiss the circle around
                        // its own operations, and the error hook also dismisses it; the string
                        // arguments are not used.
                        mGameGiftAdapter.setOnCallBack(new GameGiftAdapter.IGiftRelateCallBack() {
                            @Override
                            public void onCallBackAfter(String body) {
                                dismissCircleProgress();
                            }

                            @Override
                            public void onCallBackBefore(String status) {
                                showCircleProgress();
                            }

                            @Override
                            public void onCallBackAfterError() {
                                dismissCircleProgress();
                            }
                        });
                        ptrrv.setAdapter(mGameGiftAdapter);
                        // The adapter is attached first and given its list right after, in the
                        // same UI-thread call.
                        mGameGiftAdapter.setGiftNewModels(model);
                    }

                    if (model.isEmpty()) {
                        ptrrv.onFinishLoading(false, false);
                    } else {
                        ptrrv.onFinishLoading(true, false);

                    }


                    comNoResultsView.setVisibility(View.GONE);

                } else {
                    // A null or empty page stops paging; existing rows stay, and the empty view
                    // shows only when nothing was ever listed.
                    ptrrv.onFinishLoading(false, false);
                    if (mGameGiftAdapter == null) {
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

                // A failed first load leaves the empty view up as the way to retry.
                if (mGameGiftAdapter == null) {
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
