/*
 * Loads and shows the paged search results for the keyword the activity sets through searchData.
 * initView requests page 1 with a page size of 10. Pull-to-refresh reloads page 1, scrolling to
 * the end loads the next page, and tapping the no-results view rebuilds the presenter and reloads
 * page 1. Every request goes through the presenter, which reports back to the view callbacks built
 * in createPresenter. Those callbacks use mCurrentPage to decide whether to replace or extend the
 * list, and they roll mCurrentPage back when a later page is empty or fails.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.SearchTribalGroupModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class SearchTribalGroupFragment extends MvpFragment<SearchTribalGroupFragmentPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SearchTribalGroupAdapter mSearchTribalGroupAdapter;


    /**
     * The page most recently requested. It starts at 1, is raised before a load-more request and
     * lowered again when that page comes back empty or fails, so the next load-more asks for the
     * same page.
     */
    private int mCurrentPage = 1;
    // 进度条
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    String keyWord;
    public static final String TYPE_KEY = "TYPE_KEY";


    /**
     * Only stores the keyword; it must be called before the view is created, since initView sends
     * the first request with it.
     */
    public void searchData(String str) {
        keyWord = str;
        Log.e("keywords---->>>", keyWord);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(rootView);
        mCurrentPage = 1;
        // Shows the progress bar right away; hideLoading hides it again when the presenter's
        // request completes.
        mvpPresenter.mvpView.showLoading();
        //网络获取数据
        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
        return rootView;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mPullToRefreshRecyclerView.setLayoutManager(layoutManager);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both wait 200 ms and then request with a page size of 10.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);//刷新时候初始化第一页
                        Log.e("keywords---000->>>", keyWord);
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
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with pages 1 and 2 shown, this asks for page 3; if page 3 comes
                        // back empty, getDataSuccess drops mCurrentPage back to 2.
                        mCurrentPage++;
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
        // 添加默认的Footer
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new presenter, with its own view callbacks, replaces the current one before
                // the page-1 reload.
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected SearchTribalGroupFragmentPresenter createPresenter() {
        return new SearchTribalGroupFragmentPresenter(new SearchTribalGroupFragmentView() {
            @Override
            public void getDataSuccess(SearchTribalGroupModel model) {
                // A non-null model is expected to carry a non-null data list. An empty page ends
                // load-more; the no-results view is shown only when page 1 is empty.
                if (model != null && model.getData().size() != 0) {
                    // Page 1, or a later page with no adapter yet, gets a new adapter that
                    // replaces any rows already shown; later pages append to the existing adapter.
                    if (mCurrentPage != 1 && mSearchTribalGroupAdapter != null) {
                        mSearchTribalGroupAdapter.addData(model.getData());
                    } else {
                        mSearchTribalGroupAdapter = new SearchTribalGroupAdapter(mActivity, model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mSearchTribalGroupAdapter);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (model != null && model.getData().size() == 0) {
                    // An empty page passes false to onFinishLoading where a filled page passes
                    // true. The page counter rolls back on later pages, while an empty page 1
                    // means there are no results at all.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 请求失败显示重新请求
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                // On a failed later page, the counter rolls back and the footer is reset the same
                // way as after a successful page, so load-more can try again; a failure on page 1
                // only shows the toast.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                //载入中
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                //载入完成
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Also stops the pull-to-refresh spinner, so completion ends refreshes and the
                // initial load alike.
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
