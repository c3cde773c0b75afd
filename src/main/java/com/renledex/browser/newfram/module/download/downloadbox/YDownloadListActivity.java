/*
 * Screen that shows the download list in a pull-to-refresh RecyclerView, with an empty-results
 * view and a loading indicator. onCreate wires the views, shows the indicator and builds an
 * adapter through setView. A pull-to-refresh and a tap on the empty view both call setView again.
 * Each setView call creates a new adapter, attaches it after a delay and keeps the empty view
 * matched to its item count. Once the new adapter is attached, it closes the previous adapter's
 * databases. onDestroy closes the current adapter's databases.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class YDownloadListActivity extends BaseActivity {
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    XDownloadListAdapter adapter;
    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_fragment);
        prepareView();
        showLoadingProgressBar();
        setView();
    }

    private void prepareView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Assigns the progress-bar field inherited from BaseActivity.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(mActivity,
                        ContextCompat.getDrawable(mActivity, R.drawable.line_divider),
                        1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // setOnRefreshComplete runs right away, so the refresh spinner stops about a
                // second before the new adapter is attached.
                setView();
                ptrrvRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });
        // The list is not paged, so the footer is marked finished and load-more is switched off.
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        ptrrvRecyclerView.setLoadMoreEnadble(false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the same way onCreate first loads the list.
                showLoadingProgressBar();
                setView();
            }
        });
    }

    private void setView() {
        // The old adapter is kept so its databases are closed only after the replacement is
        // attached.
        final XDownloadListAdapter previous = adapter;
        adapter = new XDownloadListAdapter(mActivity);
        // The adapter is attached after a one-second delay. The empty view follows the item
        // count from then on, as the downloads' data changes.
        final RecyclerView.AdapterDataObserver emptyViewObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The adapter signals changes only through notifyDataSetChanged, so handling
                // onChanged is enough to track the count.
                if (adapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }
            }
        };
        ptrrvRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, so if setView ran again within the
                // delay, the newest adapter is the one attached.
                ptrrvRecyclerView.setAdapter(adapter);
                adapter.registerAdapterDataObserver(emptyViewObserver);
                // Registering an observer does not fire it, so it is called once by hand to match
                // the current count.
                emptyViewObserver.onChanged();
                dismissCircleProgress();
                if (previous != null && previous != adapter) {
                    previous.closeDb();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is never null here, because setView assigns it synchronously in onCreate.
        adapter.closeDb();
        Log.e("onDestroy----->>", "closeDb");
    }
}
