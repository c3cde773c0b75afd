/*
 * Shows a paged list of groups for one game in a pull-to-refresh list, asking the presenter for
 * ten rows at a time. initView reads the game id from the arguments, wires the list and requests
 * page 1. Pull-to-refresh and a tap on the no-results view reset the page to 1, and load-more
 * moves it forward. The anonymous view built in createPresenter gets each response: page 1
 * replaces the adapter's rows and later pages are appended. mCurrentPage is shared by the request
 * paths and these callbacks, so it must be set before each request, because the callbacks read it
 * to choose between replacing and appending.
 */
package com.renledex.browser.newfram.module.download.newgame;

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
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameGroupListModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameTribalGroupFragment extends MvpFragment<GameTribalGroupPresenter> {
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    GameTribalGroupAdapter mGroupAdapter;
    /**
     * One-based index of the page most recently requested; the response callbacks compare it with
     * 1, and getDataFail steps it back when a request fails.
     */
    private int mCurrentPage = 1;

    private int game_id;
    private ComNoRestultsView comNoResultsView;


    /**
     * The id is stored under the "game_id" key that initView reads back, so the fragment should be
     * created through this method to have its arguments set.
     */
    public static GameTribalGroupFragment newInstance(int gameId) {
        GameTribalGroupFragment f = new GameTribalGroupFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", gameId);
        f.setArguments(args);
        return f;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        game_id = getArguments().getInt("game_id");
        View rootView = inflater.inflate(R.layout.game_gift_fragment, container, false);
        prepareView(rootView);
        mCurrentPage = 1;
        // Shows the progress bar; the presenter's onCompleted hides it again through hideLoading.
        mvpPresenter.mvpView.showLoading();
        // Every request in this class uses a page size of 10.
        mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
        return rootView;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);

        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list instead of being
                // appended to it.
                mCurrentPage = 1;
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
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
                // The page is advanced before the request is sent; if it fails, getDataFail moves
                // it back, so a failed page 3 returns the index to 2 and the next load-more asks
                // for 3 again.
                mCurrentPage++;
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);


        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
            }
        });
        mGroupAdapter = new GameTribalGroupAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mGroupAdapter);
    }


    @Override
    protected GameTribalGroupPresenter createPresenter() {

        return new GameTribalGroupPresenter(new GameTribalGroupView() {
            @Override
            public void getGameGroupList(GameGroupListModel model) {

                // The refresh indicator is ended on every response, including a null model.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    Log.e("getGameGroupList------------.>>", model.getMsg());
                }
                // A null model or an empty list means there are no rows to show. A non-null model
                // is assumed to carry data with a list. On page 1 the no-results view appears; on
                // a later page it stays hidden and the rows already loaded remain.
                if (model == null || model.getData().getList().size() == 0) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);

                    }
                } else {
                    Log.e("getGameGroupList-------size-----.>>",model.getData().getList().size()+"");
                    // Page 1 replaces the adapter contents, while later pages are appended after
                    // the rows already shown.
                    if (mCurrentPage == 1) {
                        mGroupAdapter.setModels(model.getData().getList());
                    } else {
                        mGroupAdapter.addData(model.getData().getList());
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }


            }

            // A failure ends the refresh and load-more states and steps back a page that did not load.
            @Override
            public void getDataFail(String msg) {
                // The guard keeps the index from dropping below 1, so a failed refresh of page 1
                // leaves it at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.onFinishLoading(true, false);
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
            }

            // The presenter only calls the String variant of getDataFail, so this variant is never
            // reached from that path.
            @Override
            public void getDataFail(int code) {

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
