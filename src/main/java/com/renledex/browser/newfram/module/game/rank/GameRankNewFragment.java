/*
 * Displays one ranking list, chosen by the type in the fragment arguments, with pull-to-refresh,
 * paging and a retry view. initView requests page 1, and the presenter callbacks defined in
 * createPresenter either build a fresh adapter (page 1) or append to the existing one (later
 * pages). After page 1 succeeds, page 2 is requested at once, so mCurrentPage always holds the
 * last requested page. A failed request moves the page back by one. The empty-results view shows
 * whenever no adapter exists yet, and tapping it reloads page 1.
 */
package com.renledex.browser.newfram.module.game.rank;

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
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameRankNewFragment extends MvpFragment<GameRankNewPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";

    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    GameRankNewAdapter mGameRankNewAdapter;
    /**
     * Shared by refresh, load-more, retry and the callbacks; a value of 1 when a result arrives
     * means replace the adapter rather than append.
     */
    private int mCurrentPage = 1;
    int type;//1:新游榜 2：网游榜 3：单机榜

    public GameRankNewFragment() {
    }

    /**
     * The only path that sets TYPE_KEY; initView reads the arguments without a null check.
     */
    public static GameRankNewFragment newInstance(int type) {
        GameRankNewFragment fragment = new GameRankNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View mRootView = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(mRootView);
        // Read before the first request; the listeners read the field when they fire, so being set
        // after prepareView is fine.
        type = getArguments().getInt(TYPE_KEY);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameRankNewData(type, mCurrentPage);
        return mRootView;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the result callback build a new adapter instead of
                // appending to the old list.
                mCurrentPage = 1;
                mvpPresenter.getGameRankNewData(type,mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener
                (new PullToRefreshRecyclerView.PagingableListener() {
                    @Override
                    public void onLoadMoreItems() {
                        // The page number is advanced before the request; it is rolled back only
                        // when the request fails, not on an empty page.
                        mCurrentPage++;
                        mvpPresenter.getGameRankNewData(type,mCurrentPage);
                    }
                });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Called here with true after a page with data and with false after an empty page or an
        // error, so the first argument tracks whether more pages may be requested.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                // Retry shows the spinner, unlike pull-to-refresh, which has its own indicator.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameRankNewData(type,mCurrentPage);
            }
        });
    }

    @Override
    protected GameRankNewPresenter createPresenter() {
        return new GameRankNewPresenter(new GameRankNewView() {

            @Override
            public void getGameRankNewData(MainGameModel model) {
                // Both indicators are completed because the same callback serves refresh,
                // load-more and the chained page-2 request.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (null != model) {
                    if (model.getCode() == 1) {
                        if (null != model.getData() && !model.getData().isEmpty()) {
                            // Appends only for pages after the first; page 1 or a missing adapter
                            // replaces the whole list.
                            if (null != mGameRankNewAdapter && mCurrentPage != 1) {
                                mGameRankNewAdapter.addData(model.getData());
                            } else {
                                mGameRankNewAdapter = new GameRankNewAdapter(mActivity, model.getData());
                                // Set before setAdapter so the header holder is inflated with the
                                // right layout.
                                mGameRankNewAdapter.setType(type);
                                mPullToRefreshRecyclerView.setAdapter(mGameRankNewAdapter);
                            }
                            // Chained fetch: page 1 succeeds, mCurrentPage becomes 2 and page 2 is
                            // requested immediately; that response then takes the append path.
                            if (mCurrentPage == 1) {
                                mCurrentPage++;
                                mvpPresenter.getGameRankNewData(type,mCurrentPage);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page stops paging but keeps mCurrentPage, so the empty page
                            // number stays counted.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                    } else {//code !=1
                        toastShow(model.getMsg());
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    }
                    // Even after an error response, the empty view stays hidden once any page has
                    // produced an adapter.
                    if (null == mGameRankNewAdapter) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    // With a null model, an existing list only has paging stopped, while a missing
                    // list shows the empty view.
                    if (null != mGameRankNewAdapter) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }


            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Spinner and both indicators are reset no matter which request failed.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                // Example: load-more raised the page to 3 and failed, so it drops back to 2 and
                // paging is re-enabled to retry page 3; a failure on page 1 keeps page 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                if (null == mGameRankNewAdapter) {
                    comNoResultsView.setVisibility(View.VISIBLE);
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
}
