/*
 * Shows gift search results in a pull-to-refresh list and pages ten records at a time through
 * SearchMobileGiftPresenter with type 2. mCurrentPage and keyWord are shared by every request
 * path: view creation, searchData, pull-to-refresh, load-more and a tap on the no-results view.
 * Results come back through the anonymous SearchMobileGiftView built in createPresenter, which
 * replaces the adapter's list for page 1, appends for later pages, and toggles the no-results view
 * and the load-more footer. The circular progress bar shows during loading and while the adapter
 * claims a gift.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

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
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MobileGiftModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class SearchMobileGiftFragment extends MvpFragment<SearchMobileGiftPresenter> {
    public static final String TYPE_KEY ="TYPE_KEY" ;
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    SearchMobileGiftAdapter mMainGiftAdapter;
    String keyWord;

    public static SearchMobileGiftFragment newInstance() {
        return new SearchMobileGiftFragment();
    }

    /**
     * Starts a new search from page 1 with the given keyword; later refreshes and load-more
     * requests reuse this keyword.
     */
    public void searchData(String keyword) {
        keyWord = keyword;
        Log.e("keywords---->>>", keyWord);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftData(mCurrentPage, 10, keyWord,2);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_mobile_gift_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        UserInfo.getCurrentUser();
        // keyWord is whatever was set before the view was created, which is null unless searchData
        // ran earlier.
        mvpPresenter.getGiftData(mCurrentPage, 10, keyWord,2);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // Items are laid out vertically, with a divider drawable between them.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the response replaces the list rather than
                // appending to it.
                mCurrentPage = 1;
                mvpPresenter.getGiftData(mCurrentPage, 10, keyWord,2);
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
                // The page is raised before the request, and onGiftDataFail lowers it again if the
                // request fails; a failed page 3 leaves mCurrentPage at 2, so the next load-more
                // asks for page 3 again.
                mCurrentPage++;
                mvpPresenter.getGiftData(mCurrentPage, 10, keyWord,2);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries page 1 with the loading indicator shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftData(mCurrentPage, 10, keyWord,2);
            }
        });
        mMainGiftAdapter = new SearchMobileGiftAdapter(mActivity);
        // The progress bar covers a gift claim: it is shown before the request and hidden on
        // success or error.
        mMainGiftAdapter.setOnCallBack(new SearchMobileGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String sMsg) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String text) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }


        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);

    }


    /**
     * Stops the pull-to-refresh spinner first. For page 2 or later, the page is decremented and
     * load-more is re-enabled. For page 1, the no-results view appears only if the adapter has no
     * rows, so rows from an earlier load stay visible after a failed refresh.
     */
    private void onGiftDataFail() {
        mPullToRefreshRecyclerView.setOnRefreshComplete();
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mPullToRefreshRecyclerView.onFinishLoading(true, false);
        } else if (mMainGiftAdapter.getItemCount() == 0) {
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected SearchMobileGiftPresenter createPresenter() {
        return new SearchMobileGiftPresenter(new SearchMobileGiftView() {
            @Override
            public void getGiftData(MobileGiftModel mobileGiftModel) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A non-null model must carry non-null data, because getData().size() is called
                // directly on it. Page 1 replaces the list, later pages append, and load-more is
                // re-enabled.
                if (mobileGiftModel != null && mobileGiftModel.getData().size() != 0) {
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(mobileGiftModel.getData());
                    } else {
                        mMainGiftAdapter.addData(mobileGiftModel.getData());
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true,false);
                } else if (mobileGiftModel != null && mobileGiftModel.getData().size() == 0) {
                    // 删除下拉
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    // An empty page stops load-more; the no-results view shows only for page 1.
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null model shows the no-results view without changing the list or the
                    // footer.
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            // Failures leave the list as it is, stop the refresh and restore the page.
            @Override
            public void getDataFail(int sMsg) {
                onGiftDataFail();
            }

            @Override
            public void getDataFail(String sMsg) {
                onGiftDataFail();
            }

            // showLoading and hideLoading drive the same progress bar that the claim callbacks
            // use; the presenter's onCompleted calls hideLoading.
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
