/*
 * Shows a paged, pull-to-refresh list of system notices loaded through MySystemNoticePresenter.
 * The fragment keeps the current page number. The first load, pull refresh, load-more and a tap on
 * the empty view each set that number and ask the presenter for the page. The view object built in
 * createPresenter receives the result: it creates a new adapter for page 1 and appends to it for
 * later pages. When a later page fails, the counter steps back so the next load-more asks for the
 * same page again.
 */
package com.renledex.browser.newfram.module.main.user;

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
import com.renledex.browser.newfram.model.SystemNoticeModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MySystemNoticeFragemnt  extends MvpFragment<MySystemNoticePresenter> {
	private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	MySystemNoticeAdapter mMySystemNoticeAdapter;
	/**
	 * Page most recently requested; it is raised before each load-more and lowered again when that
	 * request fails.
	 */
	private int mCurrentPage = 1;
	protected CircleProgressBar circleProgressBar;
	private ComNoRestultsView comNoResultsView;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.initView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.coin_get_fragment, container, false);
		prepareView(rootView);
		mCurrentPage = 1;
		// Only the first load and the empty-view retry show the spinner; the presenter's
		// onCompleted hides it.
		mvpPresenter.mvpView.showLoading();
		mvpPresenter.getSystemNoticeData(mCurrentPage);
		return rootView;
	}
	private void prepareView(View view) {
		circleProgressBar = view.findViewById(R.id.progressBar);
		mPullToRefreshRecyclerView = view.findViewById(R.id.ptrrv);
    	mPullToRefreshRecyclerView.setSwipeEnable(true);
    	final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
    	mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
    	mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
    	mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the result callback replace the adapter instead of
				// appending to it.
				mCurrentPage = 1;
				mvpPresenter.getSystemNoticeData(mCurrentPage);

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
					// Page 3 failing puts the counter back to 2, so the next load-more asks for 3
					// again.
					mCurrentPage++;
					mvpPresenter.getSystemNoticeData(mCurrentPage);
			}
		});
    	mPullToRefreshRecyclerView.addDefaultFootDownView();
    	// The result callback later passes true after a non-empty page and false after an empty
    	// one, so this first argument tracks whether more pages are expected.
    	mPullToRefreshRecyclerView.onFinishLoading(true, false);
		comNoResultsView = view.findViewById(R.id.com_no_results_view);
		comNoResultsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    		mCurrentPage = 1;
		    		mvpPresenter.mvpView.showLoading();
		    		mvpPresenter.getSystemNoticeData(mCurrentPage);
			}
		});
	}
	@Override
	protected MySystemNoticePresenter createPresenter() {
		return  new MySystemNoticePresenter(new MySystemNoticeView() {
			@Override
			public void getSystemNoticeData(SystemNoticeModel model) {
				// The refresh indicator is stopped for every result, even a null model.
				mPullToRefreshRecyclerView.setOnRefreshComplete();
                if(null != model) {
                    // Only code 1 counts as success; any other code shows the model's message as
                    // an error.
                    if(1 == model.getCode()) {
                        if(null != model.getData() && !model.getData().isEmpty()) {
                            // Append only to an existing adapter on a later page. Page 1, from the
                            // first load, a refresh or a retry, always builds a new adapter and
                            // drops the earlier rows.
                            if(null != mMySystemNoticeAdapter && mCurrentPage != 1) {
                            	mMySystemNoticeAdapter.addData(model.getData());
                            }else {
								mMySystemNoticeAdapter = new MySystemNoticeAdapter(mActivity, model.getData());
								mPullToRefreshRecyclerView.setAdapter(mMySystemNoticeAdapter);
                            }
						    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }else {
						    // An empty page stops further paging but keeps the current adapter, so
						    // an empty refresh still shows the earlier rows.
						    mPullToRefreshRecyclerView.onFinishLoading(false, false);
						    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
						}
						// The adapter is still null only if no page has ever returned rows.
						if(null == mMySystemNoticeAdapter) {
						    comNoResultsView.setVisibility(View.VISIBLE);
						}else {
						    comNoResultsView.setVisibility(View.GONE);
                        }
                    }else {
                        toastShow(model.getMsg());
                        // On page 1 the counter stays at 1; on later pages it steps back and
                        // paging is turned on again.
                        if(mCurrentPage > 1) {
                            mCurrentPage--;
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                        if(null == mMySystemNoticeAdapter) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }else {
                    // A null model only updates the empty view; the counter and the load-more
                    // state are left unchanged.
                    if(null == mMySystemNoticeAdapter) {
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
                // Same rollback as for a non-success code, and both indicators are stopped here
                // because the result callback does not run.
                if(mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if(null == mMySystemNoticeAdapter) {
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
