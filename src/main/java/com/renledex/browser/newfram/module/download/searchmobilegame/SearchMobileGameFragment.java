/*
 * Shows game search results in a pull-to-refresh list. The activity calls searchData with a
 * keyword. That stores the keyword, resets the page to 1 and asks the presenter for data. Results
 * come back through the anonymous view built in createPresenter. On page 1, or when there is no
 * adapter yet, getDataSuccess replaces the adapter; otherwise it appends. Pull-to-refresh,
 * load-more and a tap on the no-results view each replace the presenter and ask again after 200
 * ms, reading the shared keyWord and mCurrentPage.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.SearchMobileGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class SearchMobileGameFragment extends MvpFragment<SearchMobileGameFragmentPresenter>{
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SearchMobileGameAdapter mGameAdapter;
    /**
     * Decides in getDataSuccess whether a result replaces the list (1) or is appended to it (above
     * 1).
     */
    private int mCurrentPage = 1;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    /**
     * The last keyword given to searchData. Refresh, load-more and retry all reuse it.
     */
    String keyWord;
    public static SearchMobileGameFragment newInstance(){
        return new SearchMobileGameFragment();
    }

    /**
     * Page 1 makes the next successful result build a new adapter, so rows from the previous
     * keyword are dropped. showLoading goes through the presenter's view and shows
     * circleProgressBar.
     */
    public void searchData(String keyword){
        this.keyWord = keyword;
        Log.e("keywords---->>>",keyWord);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getSearchMobileGameData(keyWord,1);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onRefresh() {
                // Each refresh swaps in a new presenter built by createPresenter, whose callbacks
                // write to these same fields and views.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getSearchMobileGameData(keyWord,1);
                        Log.e("keywords---000->>>",keyWord);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moving past page 1 makes the next non-empty result append to the current
                        // adapter rather than replace it.
                        mCurrentPage++;
                        mvpPresenter.getSearchMobileGameData(keyWord,1);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying after no results works like a new search with the stored keyword: page
                // reset to 1 and the spinner shown.
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getSearchMobileGameData(keyWord,1);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected SearchMobileGameFragmentPresenter createPresenter() {
        return new SearchMobileGameFragmentPresenter(new SearchMobileGameFragmentView() {
            @Override
            public void getDataSuccess(SearchMobileGameModel model) {
                // With a non-empty result, page 1 (or no adapter yet) builds a fresh adapter. For
                // example, searchData then load-more gives page 2, and those rows are appended. An
                // empty result keeps any rows already shown and shows the no-results view. A null
                // model only shows that view.
                if (model != null && model.getData().size() != 0) {
                    if ((mCurrentPage == 1) || (mGameAdapter == null)) {
                        mGameAdapter = new SearchMobileGameAdapter(mActivity, model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mGameAdapter);
                    } else {
                        mGameAdapter.addData(model.getData());
                    }
                    // The search answers every game at once, so there is no next page to load.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    comNoResultsView.setVisibility(View.GONE);

                } else if (model!=null && model.getData().size()==0) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                // A failure only shows the message. The list and no-results view keep their state,
                // and hideLoading still comes from onCompleted.
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends both a pull-to-refresh gesture and the spinner from showLoading, whichever
                // started the request.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
