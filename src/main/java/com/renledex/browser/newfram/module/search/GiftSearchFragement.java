/*
 * Shows paged gift search results in a pull-to-refresh list. When a first page comes back empty,
 * it also shows a no-results view and a list of recommended games. searchData, pull to refresh and
 * a tap on the no-results view each reset mCurrentPage to 1, while load-more increments it. The
 * result callback uses that page to choose between replacing and appending rows, and the failure
 * handler steps it back. The view built in createPresenter drives the circular progress bar, the
 * list's loading states and the no-results view, and the adapter callback toggles the same
 * progress bar around gift claims.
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
import com.renledex.browser.newfram.model.SearchGiftModel;
import com.renledex.browser.newfram.module.main.classify.ClassifyListAdapter;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.ArrayList;

/**
 * GiftSearchFragement :  礼包搜索Fragment
 */

public class GiftSearchFragement extends MvpFragment<GiftSearchPresenter> {

    TextView recommendText;
    RecyclerView recommendRecyclerView;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    GiftSearchAdapter mGiftSearchAdapter;
    /**
     * 1 means the first page. Each result and failure is interpreted against this value, so it
     * must be set before the request is sent.
     */
    private int mCurrentPage = 1;
    protected CircleProgressBar circleProgressBar;
    private View comNoResultsView;

    /**
     * The last searched keyword, reused by refresh, load-more and retry; it is null until
     * searchData runs.
     */
    String keyWord;

    public static GiftSearchFragement newInstance() {
        return new GiftSearchFragement();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_search_fragement, container, false);
        prepareView(view);
        return view;
    }

    /**
     * Starts a new query: it resets paging and shows the progress bar before requesting page 1.
     * The progress bar is reached through mvpPresenter.mvpView, which is the anonymous view built
     * in createPresenter.
     */
    public void searchData(String keyword) {
        keyWord = keyword;
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftSearchData(keyWord, mCurrentPage);
    }

    private void prepareView(View view){
        //init Recycler
        recommendText = (TextView) view.findViewById(R.id.recommend_text);
        // The recommended-games list, which is filled only after an empty first search page.
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_RecyclerView);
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

        // Pull to refresh reloads page 1 of the current keyword; unlike searchData, it does not
        // show the circular progress bar.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                mCurrentPage =1;
                mvpPresenter.getGiftSearchData(keyWord, mCurrentPage);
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
                // Incremented before the request; the failure handler decrements it again, so a
                // failed page is retried at the same number. For example, if page 3 fails,
                // mCurrentPage goes from 3 to 2 and the next load-more asks for page 3 again.
                mCurrentPage++;
                mvpPresenter.getGiftSearchData(keyWord, mCurrentPage);
            }
        });
        // Load-more is armed from the start: onFinishLoading(true, false) marks that more pages
        // may follow. The result handler switches it off with (false, false) once a page comes
        // back without results.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = view.findViewById(R.id.com_no_results_view);

        // Tapping the no-results view retries page 1 of the last keyword with the progress bar
        // shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftSearchData(keyWord, mCurrentPage);
            }
        });

        mGiftSearchAdapter = new GiftSearchAdapter(mActivity);
        // A claim inside the list shows the shared progress bar until the claim succeeds or fails.
        mGiftSearchAdapter.setOnCallBack(new GiftSearchAdapter.IGiftRelateCallBack() {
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
        mPullToRefreshRecyclerView.setAdapter(mGiftSearchAdapter);
    }

    @Override
    protected GiftSearchPresenter createPresenter() {
        return new GiftSearchPresenter(new GiftSearchView(){

            @Override
            public void getGiftSearchData(SearchGiftModel model) {
                // Every search result first ends the progress bar and both list indicators,
                // whatever the outcome.
                hideLoading();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null ) {
                    // Rows change only for code 1 with a non-empty result list: page 1 replaces
                    // the rows and later pages append.
                    if(model.getCode() == 1 && model.getData() != null && model.getData().getResult() != null
                            && !model.getData().getResult().isEmpty()){
                        if(null != model.getData().getResult()){
                            if(mCurrentPage == 1){
                                mGiftSearchAdapter.setGiftNewModels(model.getData().getResult());
                            }else {
                                mGiftSearchAdapter.addData(model.getData().getResult());
                            }
                        }
                    }else {
                        // An empty or failed first page drops the earlier keyword's rows, shows
                        // the no-results view and fetches the first 10 recommended games instead.
                        // An empty later page leaves the list as it is.
                        if(mCurrentPage == 1){
                            mGiftSearchAdapter.setGiftNewModels(new ArrayList<SearchGiftModel.DataBean.ResultBean>());
                            comNoResultsView.setVisibility(View.VISIBLE);
                            showLoading();
                            mvpPresenter.getMainGameRecommendData(1,10);
                        }
                    }
                    // This check ignores the code. Any page with no data or an empty result stops
                    // further load-more, and otherwise load-more stays enabled. A page with a code
                    // other than 1 but a non-empty result therefore still allows paging.
                    if(model.getData() == null || model.getData().getResult() == null || model.getData().getResult().isEmpty()){
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);//没有更多
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }else {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);//一个页面请求完
                    }
                    // Visibility follows the adapter's row count after the update. A first page
                    // with results hides a no-results view left over from an earlier keyword.
                    if(mGiftSearchAdapter.getItemCount() == 0){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    // A null model keeps the existing rows, shows no-results only when there are
                    // none, and stops paging.
                    if(mGiftSearchAdapter.getItemCount() == 0){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);//没有更多
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getMainGameRecommendData(MainGameModel model) {
                // Hides the progress bar that was shown when the recommendation request started.
                hideLoading();
                // A null model leaves the recommendation heading as it was.
                if (model != null ) {
                    if(model.getCode() == 1 ){
                        if(model.getData() != null && !model.getData().isEmpty()){
                            // Builds a new adapter for each recommendation result rather than
                            // updating an existing one.
                            ClassifyListAdapter classifyListAdapter = new ClassifyListAdapter(mActivity, model.getData());
                            recommendRecyclerView.setAdapter(classifyListAdapter);
                            recommendText.setVisibility(View.VISIBLE);
                        }else {
                            recommendText.setVisibility(View.GONE);
                        }
                    }else {
                        recommendText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            // Handles failures from either request: shows the message, keeps the existing rows,
            // steps back and re-arms a failed later page and ends pull to refresh and load more.
            @Override
            public void getDataFail(String msg) {
                hideLoading();
                toastShow(msg);
                if(mCurrentPage > 1){
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }else {
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                // For example, a failed first search with no rows shows the no-results view, while
                // a failed page 2 over 20 existing rows leaves both the rows and the view's
                // visibility unchanged.
                if(mGiftSearchAdapter.getItemCount() == 0){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void showLoading() {
                // The search, recommendation and gift-claim flows share this one bar, and any of
                // them can hide it.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
