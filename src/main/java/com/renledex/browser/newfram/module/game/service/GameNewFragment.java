/*
 * Shows a paged, pull-to-refresh list of new games together with a separate "soon" list, both held
 * in one GameNewAdapter. initView resets to page 1, wires the views, shows the progress bar and
 * requests both the soon data and page 1. Pull-to-refresh and the retry view repeat that request,
 * while load-more increments mCurrentPage and requests only that page. Results come back through
 * the GameNewView callbacks built in createPresenter: page 1 replaces the list, later pages
 * append, and a failed later page rolls mCurrentPage back by one. The empty-results view is shown
 * when the adapter ends up with no items.
 */
package com.renledex.browser.newfram.module.game.service;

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
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.module.game.newg.GameNewAdapter;
import com.renledex.browser.newfram.module.game.newg.GameNewPresenter;
import com.renledex.browser.newfram.module.game.newg.GameNewView;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameNewFragment extends MvpFragment<GameNewPresenter> {

    /**
     * Page numbers start at 1. This counter is shared by the request triggers and the result
     * callbacks, which decrement it on failure.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    protected CircleProgressBar circleProgressBar;
    GameNewAdapter mGameNewAdapter;
    private PullToRefreshRecyclerView ptrrv;

    public static GameNewFragment newInstance() {
        return new GameNewFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_new_list_fragment, container, false);
        // Resets the counter, so a view that is created again starts from page 1 rather than the
        // page reached before.
        mCurrentPage = 1;
        prepareView(view);
        // Relies on mvpPresenter already being set when initView runs. showLoading goes to the
        // GameNewView built in createPresenter.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameNewSoonData();
        mvpPresenter.getGameNewData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation, which is vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        ptrrv.setLayoutManager(mLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);

        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh replaces the presenter with a new one from createPresenter. After
                // 200 ms it requests both the soon list and page 1, and page 1 replaces the list
                // instead of appending.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getGameNewSoonData();
                        mvpPresenter.getGameNewData(mCurrentPage);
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

        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is incremented only inside the delayed runnable. If that page
                        // fails, the callbacks decrement it, so the next load-more requests the
                        // same page again.
                        mCurrentPage++;
                        mvpPresenter.getGameNewData(mCurrentPage);
                    }
                }, 200);

            }
        });
        ptrrv.addDefaultFootDownView();
        // This is the same onFinishLoading(true, false) call made after a successful page.
        ptrrv.onFinishLoading(true, false);
        // Tapping the empty-results view retries the full initial load, including showing the
        // progress bar.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameNewSoonData();
                        mvpPresenter.getGameNewData(mCurrentPage);
                    }
                }, 200);
            }
        });
        // prepareView runs before initView's first request, so the adapter exists before any
        // callback reads its item count.
        mGameNewAdapter = new GameNewAdapter(mActivity);
        ptrrv.setAdapter(mGameNewAdapter);

    }

    @Override
    protected GameNewPresenter createPresenter() {
        return new GameNewPresenter(new GameNewView() {
            @Override
            public void getGameNewData(MainGameModel model) {
                // Both the refresh and load-more indicators stop first, whatever the outcome.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (model != null) {
                    // A code of 1 counts as success; any other code shows the server message.
                    if (model.getCode() == 1) {
                        if (model.getData() == null || model.getData().isEmpty()) {
                            // An empty page shows the empty view only if nothing is listed yet.
                            // For example, an empty page 3 leaves pages 1 and 2 in place.
                            if (mGameNewAdapter.getItemCount() == 0) {
                                comNoResultsView.setVisibility(View.VISIBLE);
                            }
                            ptrrv.onFinishLoading(false, false);
                        } else {
                            // Page 1 replaces the list, so a refresh does not duplicate rows;
                            // later pages append.
                            if (mCurrentPage == 1)
                                mGameNewAdapter.setList(model.getData());
                            else
                                mGameNewAdapter.addData(model.getData());
                            comNoResultsView.setVisibility(View.GONE);
                            ptrrv.onFinishLoading(true, false);
                        }
                    } else {
                        toastShow(model.getMsg());
                        // Rolls back a later page. For example, if a load-more from page 2 to page
                        // 3 fails, the counter returns to 2, and the next load-more asks for page
                        // 3 again.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            ptrrv.onFinishLoading(true, false);
                        }
                        if (mGameNewAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null model follows the same rollback and empty-view rules as a failed
                    // code, but shows no message.
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                        ptrrv.onFinishLoading(true, false);
                    }
                    if (mGameNewAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void getGameNewSoonData(GameNewModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        // The soon list is set apart from paging. The empty view is then decided
                        // from the adapter's total count after the update.
                        mGameNewAdapter.setSoonList(model.getData());
                        if (mGameNewAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }

                    } else {
                        toastShow(model.getMsg());
                        if (mGameNewAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mGameNewAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
                // Unlike the String overload below, this one leaves the refresh and load-more
                // indicators and the empty view unchanged.
                toastShow(msg);
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Rolls back a later page, stops both indicators, and shows the empty view if
                // nothing is listed.
                toastShow(msg);
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    ptrrv.onFinishLoading(true, false);
                }
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (mGameNewAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                // The progress bar is shown by initView and by the retry tap; refresh and
                // load-more do not show it.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }


        });
    }
}
