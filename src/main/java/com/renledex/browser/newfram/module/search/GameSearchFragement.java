/*
 * Searches games by keyword and lists the results in a paging pull-to-refresh list, falling back
 * to a list of recommendations when a search finds nothing. The host calls searchData after the
 * view exists; it stores the keyword and asks the presenter for page 1. Pull-refresh, load-more
 * and the empty view's click reuse that stored keyword and the shared page counter. The presenter
 * answers through the anonymous GameSearchView from createPresenter, which replaces or extends the
 * adapter, sets the footer state and toggles the empty view. An empty first page also triggers a
 * recommendation request whose rows go into a second RecyclerView.
 */
package com.renledex.browser.newfram.module.search;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGameModel;
import com.renledex.browser.newfram.module.main.classify.ClassifyListAdapter;
import com.renledex.browser.newfram.widget.CircleProgressBar;

/**
 * 游戏搜索
 */

public class GameSearchFragement extends MvpFragment<GameSearchPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;
    private View comNoResultsView;
    /**
     * Page last requested. A new search, a refresh or a retry resets it to 1; load-more raises it
     * before the request, and a failed later page lowers it again.
     */
    private int mCurrentPage = 1;
    GameSearchAdapter mGameSearchAdapter;
    RecyclerView recommendRecyclerView;
    TextView recommendText;
    /**
     * Null until searchData runs. Refresh, load-more and retry all send whatever value is stored
     * here.
     */
    String keyWord;

    public static GameSearchFragement newInstance() {
        return new GameSearchFragement();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_search_fragement, container, false);
        prepareView(view);
        return view;
    }

    /**
     * Needs initView to have run, since showLoading uses the progress bar found in prepareView.
     * Starting at page 1 makes the callback replace the adapter rather than append to it.
     */
    public void searchData(String keyWord) {
        this.keyWord = keyWord;
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameSearchData(keyWord, mCurrentPage);
    }
    private void prepareView(View view) {
        recommendText = (TextView) view.findViewById(R.id.recommend_text);
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_RecyclerView);
        // The recommendation list gets its own layout manager and divider; its adapter is set only
        // when recommendations arrive.
        LinearLayoutManager reLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItem = new DividerItemDecoration(mActivity, reLayoutManager.getOrientation());
        dividerItem.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recommendRecyclerView.setLayoutManager(reLayoutManager);
        recommendRecyclerView.addItemDecoration(dividerItem);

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
                mCurrentPage = 1;
                mvpPresenter.getGameSearchData(keyWord, mCurrentPage);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Raised first so a failure can step it back. For example, a failed page 3 returns
                // the counter to 2, and the next scroll asks for 3 again.
                mCurrentPage++;
                mvpPresenter.getGameSearchData(keyWord, mCurrentPage);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();//添加默认footer样式
        mPullToRefreshRecyclerView.onFinishLoading(true, false);//显示正在加载更多

        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameSearchData(keyWord, mCurrentPage);
            }
        });
    }

    @Override
    protected GameSearchPresenter createPresenter() {
        return new GameSearchPresenter(new GameSearchView() {

            @Override
            public void getGameSearchData(SearchGameModel model) {
                // The spinner and both list states are ended before the branches, so every path
                // below starts from an idle list.
                hideLoading();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() == null || model.getData().getResult() == null || model.getData().getResult().isEmpty()) {
                            // Only an empty first page drops the earlier keyword's rows, shows
                            // the empty view and fetches recommendations. An empty later page
                            // just ends paging below.
                            if (mCurrentPage == 1) {
                                mGameSearchAdapter = null;
                                mPullToRefreshRecyclerView.setAdapter(null);
                                comNoResultsView.setVisibility(View.VISIBLE);
                                showLoading();
                                // Passes 1 and 10 to the recommendation request. The spinner shown
                                // just above is hidden in getMainGameRecommendData.
                                mvpPresenter.getMainGameRecommendData(1, 10);
                            }
                        } else {
                            // A later page appends to the current adapter. Page 1, or any page
                            // that arrives with no adapter, builds a new adapter, so an earlier
                            // keyword's rows are replaced.
                            if (mCurrentPage != 1 && mGameSearchAdapter != null) {
                                mGameSearchAdapter.addData(model.getData().getResult());
                            } else {
                                mGameSearchAdapter = new GameSearchAdapter(mActivity);
                                mGameSearchAdapter.setList(model.getData().getResult());
                                mPullToRefreshRecyclerView.setAdapter(mGameSearchAdapter);
                            }
                        }
                    } else {
                        // A non-1 code keeps any rows already shown and shows the empty view only
                        // when nothing has been loaded.
                        if (mGameSearchAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                        toastShow(model.getMsg());
                    }
                    // The footer state follows the page just received, whatever the code: rows
                    // keep load-more on, and an empty or missing result marks loading finished. An
                    // empty later page leaves mCurrentPage raised, so paging stops at that page.
                    if (model.getData() != null && model.getData().getResult() != null && !model.getData().getResult().isEmpty()) {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);//显示加载更多
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);//显示加载更多完成
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                    // Checked again after all branches so the empty view matches the final row
                    // count. For example, it is hidden when page 2 came back empty but the page 1
                    // rows remain.
                    if (mGameSearchAdapter == null || mGameSearchAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    // A null model keeps the current rows but stops further paging.
                    if (mGameSearchAdapter == null || mGameSearchAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);//显示加载更多完成
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getMainGameRecommendData(MainGameModel model) {
                hideLoading();
                // Each arrival of recommendations replaces the recommendation adapter. With no
                // data or a non-1 code the heading is hidden, and a null model changes nothing
                // besides the spinner.
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            ClassifyListAdapter classifyListAdapter = new ClassifyListAdapter(mActivity, model.getData());
                            recommendRecyclerView.setAdapter(classifyListAdapter);
                            recommendText.setVisibility(View.VISIBLE);
                        }else{
                            recommendText.setVisibility(View.GONE);
                        }
                    }else{
                        recommendText.setVisibility(View.GONE);
                    }


                }

            }

            @Override
            public void getDataFail(int failDate) {

            }

            @Override
            public void getDataFail(String failMsg) {
                toastShow(failMsg);
                hideLoading();
                if (mGameSearchAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // A failed load-more has its page step undone and load-more left on, while a
                // failed first page just ends load-more.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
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
