/*
 * Shows one ranking list, the cash or the gold ranking chosen by an int type passed in the
 * arguments bundle, in a paging pull-to-refresh list. getInstance stores the type, and initView
 * reads it, builds the list and asks the presenter for page 1. Scrolling to the end asks for the
 * next page, and tapping the empty view asks for page 1 again. The presenter answers through the
 * anonymous RedRankRichView built in createPresenter, which creates or extends the adapter, moves
 * the footer between load-more and finished, and shows the empty view while no adapter exists.
 * mCurrentPage is shared by all these paths and is stepped back when a later page fails.
 */
package com.renledex.browser.newfram.module.red.rank;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class RedRankRichFragment extends MvpFragment<RedRankRichPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    /**
     * Page last requested. It starts at 1, is raised before each load-more request and is lowered
     * again when a later page fails, so the next scroll asks for the same page.
     */
    private int mCurrentPage = 1;
    RedRankRichAdapter mRedRankRichAdapter;
    public static final String TYPE_KEY = "TYPE_KEY";
    TextView numText;
    /**
     * Read from the arguments in initView. It is 0 when none was given, and prepareView treats 0
     * like any type other than 2.
     */
    int type = 0;//2:土豪榜(现金) 3:金币榜

    /**
     * Use this instead of the constructor so the type is kept in the arguments bundle, which
     * initView reads back with a default of 0.
     */
    public static RedRankRichFragment getInstance(int type) {
        RedRankRichFragment fragment = new RedRankRichFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.red_rank_rich_fragment, container, false);
        // Must be read before prepareView, which picks the column heading from it.
        type = getArguments().getInt(TYPE_KEY, 0);
        prepareView(view);
        mCurrentPage = 1;
        // The progress bar is shown here and hidden only by the presenter's onCompleted, not by
        // the result callbacks.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedRankRichData(mCurrentPage, type);
        return view;
    }

    private void prepareView(View view) {
        numText = (TextView) view.findViewById(R.id.num_text);
        // Type 2 gets the cash heading; every other value, including the default 0, gets the gold
        // heading.
        if (type == 2) {
            numText.setText("累计现金");
        } else {
            numText.setText("累计金币");
        }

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
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Raised before the request so the callback can tell a later page from the first
                // one. For example, after page 2 the next scroll asks for page 3, and if that
                // fails the counter goes back to 2.
                mCurrentPage++;
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();//添加默认footer样式
        // Done once at setup so the footer is ready before page 1 returns; the same true, false
        // pair is used again after each non-empty page.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);//显示正在加载更多

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry restarts from page 1 with the spinner, so a successful answer replaces
                // the adapter.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }
        });
    }

    @Override
    protected RedRankRichPresenter createPresenter() {
        return new RedRankRichPresenter(new RedRankRichView() {

            @Override
            public void getRedRankRichData(RedRankRichModel model) {
                // Called on entry and again at the end, so every branch below leaves the refresh
                // state ended.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // An absent data block or an empty ranklist ends paging. The footer
                        // switches to finished and no rows are added.
                        if (model.getData() == null || model.getData().getRanklist().isEmpty()) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);//显示加载更多完成
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        } else {
                            // Only a later page with an existing adapter appends. Page 1, or any
                            // page that arrives with no adapter yet, builds a fresh adapter with
                            // the current type and swaps it in, dropping earlier rows.
                            if (mRedRankRichAdapter != null && mCurrentPage != 1) {
                                mRedRankRichAdapter.addData(model.getData().getRanklist());
                            } else {
                                mRedRankRichAdapter = new RedRankRichAdapter(mActivity, model.getData().getRanklist());
                                mRedRankRichAdapter.setType(type);
                                mPullToRefreshRecyclerView.setAdapter(mRedRankRichAdapter);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);//显示加载更多
                        }
                        // The empty view depends only on whether an adapter exists, so an empty
                        // page 1 after earlier data keeps the old rows and hides the view.
                        if (mRedRankRichAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        // For a non-1 code, show the server message and undo the page step of a
                        // failed load-more so the same page is asked for again.
                        toastShow(model.getMsg());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                        if (mRedRankRichAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null model is handled like a failure without a message.
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                    if (mRedRankRichAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel model) {

            }

            @Override
            public void getDataFail(int failDate) {
                // The int overload only shows a toast; it neither rolls back the page nor touches
                // the footer.
                toastShow(failDate);
            }

            @Override
            public void getDataFail(String failMsg) {
                // This is the failure path the presenter's onFailure uses. It does the same
                // rollback as a non-1 code and also ends the refresh state.
                toastShow(failMsg);
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mRedRankRichAdapter == null) {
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
