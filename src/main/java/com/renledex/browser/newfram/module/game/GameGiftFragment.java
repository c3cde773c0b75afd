/*
 * Shows a paged list of gifts for one game, whose id arrives in the fragment arguments.
 * prepareView creates one empty adapter and attaches it at once. Its callback shows the spinner
 * while a gift claim runs. GameGiftPresenter fetches each page, and the anonymous GameGiftView
 * replaces the rows on page 1 or appends them on later pages. mCurrentPage is shared by all paths:
 * refresh and retry reset it, load-more raises it, and a failed later page lowers it.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.List;

public class GameGiftFragment extends MvpFragment<GameGiftPresenter> {
    String gid;
    GameGiftAdapter mGameGiftAdapter;
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page last requested. It starts at 1 and is not reset in initView, so a re-created view asks
     * again for whatever page it holds.
     */
    private int mCurrentPage = 1;

    private View comNoResultsView;

    public static GameGiftFragment Instance(String gid) {
        GameGiftFragment fragment = new GameGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GID_KEY", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_strategy_list_fragment, container, false);
        prepareView(view);
        gid = getArguments().getString("GID_KEY");
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameGiftdata(gid, mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // Draws line_divider between rows, in the layout manager's orientation.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getGameGiftdata(gid, mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
                // pull distance
            }

            @Override
            public void onPullEnable(boolean enable) {
                // can pull
            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mCurrentPage++;
                mvpPresenter.getGameGiftdata(gid, mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view works as a retry, reloading from page 1 with the spinner shown.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameGiftdata(gid, mCurrentPage);
            }
        });
        // The adapter exists before any data arrives, so the response callback only swaps or grows
        // its list and never creates one.
        mGameGiftAdapter = new GameGiftAdapter(mActivity);
        mGameGiftAdapter.setOnCallBack(new GameGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String body) {
                // The claim finished, so the spinner that onCallBackBefore showed is hidden again.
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
        mPullToRefreshRecyclerView.setAdapter(mGameGiftAdapter);
    }

    @Override
    protected GameGiftPresenter createPresenter() {
        return new GameGiftPresenter(new GameGiftView() {
            @Override
            public void getGameGiftdata(List<GiftNewModel> model) {
                // Both indicators are cleared on every successful reply, empty or not.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null && !model.isEmpty()) {
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // refresh after page 3 resets to 1, and only the new rows remain.
                    if (mCurrentPage == 1) {
                        mGameGiftAdapter.setGiftNewModels(model);
                    } else {
                        mGameGiftAdapter.addData(model);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // A null or empty list stops further load-more calls. mCurrentPage is left as
                    // it is, not stepped back.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                // The empty view follows the adapter's row count, so it also hides once a page has
                // been appended.
                if (mGameGiftAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Failure shows the empty view only when no rows are loaded. Only the refresh
                // indicator is cleared here, and a failed later page ends its load and is
                // requested again next time.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                if (mGameGiftAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void showLoading() {
                // Hidden again by hideLoading, which the presenter calls when each request
                // completes.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
