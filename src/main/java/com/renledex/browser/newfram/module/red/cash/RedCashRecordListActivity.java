/*
 * Shows a paged list of withdrawal records under a header that holds the total amount. onCreate
 * builds the views and asks the presenter for page 1. Each load-more advances currentPage and
 * requests the next page, and the anonymous view callback merges each reply into the adapter: page
 * 1 replaces the rows and later pages are appended. On failure the page counter is stepped back.
 * The empty-state view is shown only while no total has been set, and tapping it reloads from page
 * 1.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCashRecordListModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * @Description : 提现记录Activity
 */
public class RedCashRecordListActivity extends MvpActivity<RedCashRecordListPresnter> {

	/**
	 * The anonymous view's callbacks read recyclerView, the adapter and currentPage, which
	 * prepareView assigns in onCreate before the first request is sent.
	 */
	@Override
	protected RedCashRecordListPresnter createPresenter() {
		return new RedCashRecordListPresnter(new RedCashRecordListView() {
			@Override
			public void getRedMyCashRecordListData(RedCashRecordListModel redMyCashRecordList) {
				// The loading indicator is hidden for every reply, whether or not its code marks
				// success.
				hideLoading();
				if (redMyCashRecordList != null) {
					// Any code other than 1 takes the else branch, which steps back the page and
					// shows the server's message.
					if (redMyCashRecordList.getCode() == 1) {
						if (redMyCashRecordList.getData() != null) {
							// The total is set before the rows are handled, so the header at
							// position 0 refreshes on every code-1 reply, even one whose page is
							// empty.
							mRedCashRecordListAdapter.setMomey(redMyCashRecordList.getData().getTotal_money());
							// An empty page leaves the rows as they are and ends paging.
							if (!redMyCashRecordList.getData().getList().isEmpty()) {
								if (currentPage == 1) {
									mRedCashRecordListAdapter.setList(redMyCashRecordList.getData().getList());
								} else {
									mRedCashRecordListAdapter.addData(redMyCashRecordList.getData().getList());
								}
								// Passing true keeps load-more active, unlike the false passed for
								// an empty page.
								recyclerView.onFinishLoading(true, false);
							} else {
								recyclerView.onFinishLoading(false, false);
							}
						} else {
							// With no data object the header shows 0.00. This also makes getMomey
							// non-null, so later failures keep the empty-state view hidden.
							mRedCashRecordListAdapter.setMomey("0.00");
							recyclerView.setOnLoadMoreComplete();
							recyclerView.onFinishLoading(false, false);
						}
						// Every code-1 reply hides the empty-state view, whether or not any rows
						// arrived.
						comNoResultsView.setVisibility(View.GONE);
					} else {
						// Only pages after the first are stepped back. A failed first page stays
						// at 1, so tapping the empty-state view asks for it again.
						if (currentPage > 1) {
							currentPage--;
							recyclerView.onFinishLoading(true, false);
						}
						toastShow(redMyCashRecordList.getMsg());
						// The empty-state view appears only if no earlier reply has set a total.
						if (mRedCashRecordListAdapter.getMomey() == null) {
							comNoResultsView.setVisibility(View.VISIBLE);
						}
					}

				}
			}

			@Override
			public void getDataFail(int msg) {
				// This variant only steps back the page and shows the message. It leaves the
				// load-more footer and the empty-state view untouched.
				if (currentPage > 1) {
					currentPage--;
				}
				toastShow(msg);
			}

			@Override
			public void getDataFail(String msg) {
				// This is the variant the presenter calls from onFailure. It also resets the
				// footer and may reveal the empty-state view.
				if (currentPage > 1) {
					currentPage--;
					recyclerView.onFinishLoading(true, false);
				}
				if (mRedCashRecordListAdapter.getMomey() == null) {
					comNoResultsView.setVisibility(View.VISIBLE);
				}
				recyclerView.setOnLoadMoreComplete();
				toastShow(msg);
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

	private PullToRefreshRecyclerView recyclerView;

	int currentPage;
	RedCashRecordListAdapter mRedCashRecordListAdapter;
	private ComNoRestultsView comNoResultsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_cash_record_list_activity);
		prepareView();
		currentPage = 1;
		// showLoading goes through the presenter's attached view, which is the anonymous callback
		// above, so the circular progress is shown.
		mvpPresenter.mvpView.showLoading();
		mvpPresenter.getRedMyCashRecordListData(currentPage);
	}

	private void prepareView() {
		initBackToolbar("提现记录");
		comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
		comNoResultsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resetting to 1 makes the reply go through setList, which replaces any rows
				// already shown.
				currentPage = 1;
				mvpPresenter.mvpView.showLoading();
				mvpPresenter.getRedMyCashRecordListData(currentPage);
			}
		});

		recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setSwipeEnable(true);
		//设置线性布局管理器
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
		DividerItemDecoration dividerItemDecoration =
				new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
		recyclerView.setLayoutManager(mLayoutManager);
		// 添加分割线
		recyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

		recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {
				// The counter advances before the request and is stepped back when the request
				// fails, so the next load-more asks for the same page again.
				currentPage++;
				mvpPresenter.getRedMyCashRecordListData(currentPage);
			}
		});
		recyclerView.addDefaultFootDownView();
		recyclerView.setRefreshEnadble(false);
		// Load-more is marked available before any data arrives, so the first scroll to the end
		// can ask for page 2.
		recyclerView.onFinishLoading(true, false);
		// The adapter starts with no list, so only the header row shows until page 1 arrives.
		mRedCashRecordListAdapter = new RedCashRecordListAdapter(mActivity);
		recyclerView.setAdapter(mRedCashRecordListAdapter);
	}

}
