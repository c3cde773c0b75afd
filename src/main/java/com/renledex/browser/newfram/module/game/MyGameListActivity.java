/*
 * Shows the current user's game collection as a paged, pull-to-refresh list and lets the user
 * uncollect one game by long press, or several at once in an edit mode. Each request goes through
 * MyGameListPresenter. Its replies arrive on the anonymous MyGameListView built in
 * createPresenter, which updates the adapter, the load-more footer, the empty view and the
 * progress bar. mCurrentPage and mLoadingMore are shared between the request triggers and the
 * reply handlers: triggers set them before asking, and failure handlers step the page back. Row
 * positions and selections held by the adapter drive both uncollect paths.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MyGameListActivity extends MvpActivity<MyGameListPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based page last requested. Load-more raises it before the request and the failure paths
     * lower it again, so a failed page is asked for again on the next load-more.
     */
    private int mCurrentPage = 1;
    /**
     * True only between a load-more request and its reply, so getDataFail steps the page back only
     * for load-more failures, not for refresh or uncollect failures.
     */
    private boolean mLoadingMore = false;
    /**
     * Stays null until the first non-empty page arrives, and an empty page 1 sets it back to null.
     * While it is null, an empty or failed response shows comNoResultsView.
     */
    MyGameListAdapter mMyGameListAdapter;
    /**
     * Label inside the menu action view, assigned only when the action item is selected; its text,
     * "编辑" or "删除", is the edit-mode state the menu toggles on.
     */
    TextView menu_text;
    /**
     * Made visible by showLoading and hidden by hideLoading of the view built in createPresenter.
     */
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        prepareView();
        // Starts from page 1 with the progress bar shown; the reply or failure callback hides it
        // again.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyGameListData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("我的收藏");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Pull-down restarts the list from page 1.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A fresh presenter is built before each request, so the reply handlers below are
                // bound to the new presenter's view.
                mvpPresenter = createPresenter();
                // The 200 ms delay defers the request; page state changes only when the runnable
                // runs, not when the gesture fires.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getMyGameListData(mCurrentPage);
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
        // Load-more marks mLoadingMore and asks for the next page, e.g. page 2 after the first
        // page; a failure in getDataFail lowers it back to 1.
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();

                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingMore = true;
                        mCurrentPage++;
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The first onFinishLoading argument is true wherever more pages may follow and false
        // after an empty or missing page, as the reply handlers below use it.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        // Tapping the empty view retries page 1 with the progress bar shown, the same way onCreate
        // starts.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected MyGameListPresenter createPresenter() {
        // Replies from every presenter request land here, and each handler reads or changes the
        // activity's page, adapter and view state.
        return new MyGameListPresenter(new MyGameListView() {
            @Override
            public void getMyGameListData(MainGameModel model) {
                // Any list reply ends a load-more, so a later uncollect failure is not taken for a
                // load-more failure.
                mLoadingMore = false;
                //停止加载完成
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (null != model) {
                    if (model.getCode() == 1) {
                        if (null != model.getData() && !model.getData().isEmpty()) {
                            // Page 1, or no adapter yet, builds a new adapter over the reply's
                            // list and replaces the old rows; later pages append. Example: page 1
                            // with 10 games gives 10 rows, and page 2 with 10 more gives 20
                            // through addData.
                            if (mMyGameListAdapter == null || mCurrentPage == 1) {
                                mMyGameListAdapter = new MyGameListAdapter(mActivity, model.getData());
                                // A long press on a row goes to cancelGameDialog with that row's
                                // position, which cancelcCollectGame later removes.
                                mMyGameListAdapter.setmCancelGame(new MyGameListAdapter.CancelGame() {
                                    @Override
                                    public void cancelGame(String gid, String gname, int position) {
                                        cancelGameDialog(gid, gname, position);
                                    }
                                });
                                mPullToRefreshRecyclerView.setAdapter(mMyGameListAdapter);
                            } else {
                                mMyGameListAdapter.addData(model.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty or null page stops load-more. An empty page 1 clears the
                            // rows of an existing adapter.
                            if (mCurrentPage == 1 && mMyGameListAdapter != null && null != model.getData()) {
                                mPullToRefreshRecyclerView.setAdapter(new MyGameListAdapter(mActivity, model.getData()));
                                mMyGameListAdapter = null;
                            }
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                        // The empty view appears only when no rows are shown.
                        if (mMyGameListAdapter != null) {
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any code other than 1 shows the message and steps a raised page back.
                        // The list and the empty view stay as they were.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                        toastShow(model.getMsg());
                    }

                } else {
                    // With no model at all, rows already shown stay and loading more stops; with
                    // no rows, the empty view is offered for a retry.
                    if (mMyGameListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void cancelcCollectGame(BaseModel model, int position) {
                // Reply to a single uncollect from cancelGameDialog; on success the row at the
                // position captured when the dialog opened is removed from the adapter.
                dismissCircleProgress();
                if (null != model) {
                    if (model.getCode() == 1) {
                        mMyGameListAdapter.removeData(position);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void cancelCollectionGames(BaseModel model) {
                // Reply to the batch uncollect from cancelGamesDialog; on success every selected
                // row is removed, and the menu label and the adapter leave edit mode together.
                dismissCircleProgress();
                if (null != model) {
                    if (model.getCode() == 1) {
                        mMyGameListAdapter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        mMyGameListAdapter.setEdit(false);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                //停止加载完成
                mvpPresenter.mvpView.hideLoading();
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mLoadingMore = false;
                // A failed load keeps rows already shown. The empty view appears only if no rows
                // are shown.
                if (mMyGameListAdapter == null) {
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
    /**
     * Asks before uncollecting one game. Confirming shows the progress bar and sends gid with the
     * row position, so the reply can remove that row; cancelling changes nothing.
     */
    private void cancelGameDialog(final String gid, String gname, final int position) {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.cancelCollectGame(gid,position);
            }

            @Override
            public void cancelClick() {

            }
        }, "取消收藏" + gname + "?").showDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps a repeated call from adding the menu items twice.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_gift, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);
        // An item with a custom action view does not reach onOptionsItemSelected by itself, so
        // clicks on that view are forwarded to it.
        if (null != item && null != item.getActionView()) {
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(item);
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean flag = true;
        switch (id) {
            // The label text is the mode. "编辑" enters edit mode and becomes "删除". "删除" with
            // nothing selected (getSeleteDelete returns an empty string) goes back to "编辑"; with a
            // selection it asks for confirmation first.
            case R.id.action_my_gift:
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                if (menu_text.getText().equals("编辑")) {
                    menu_text.setText("删除");
                    if (mMyGameListAdapter != null) {
                        mMyGameListAdapter.setEdit(true);
                    }
                } else {
                    if (mMyGameListAdapter != null) {
                        if (TextUtils.isEmpty(mMyGameListAdapter.getSeleteDelete())) {
                            menu_text.setText("编辑");
                            mMyGameListAdapter.setEdit(false);
                        } else {
                            cancelGamesDialog();
                        }
                    } else {
                        menu_text.setText("编辑");
                    }
                }
                return true;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Confirming sends the selected game ids joined by commas, and the progress bar stays up until
     * the reply. Cancelling puts the label back to "编辑", and setEdit(false) clears every
     * selection.
     */
    private void cancelGamesDialog() {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMyGameListAdapter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.cancelCollectGames(mMyGameListAdapter.getSeleteDelete());
                } else {
                    menu_text.setText("编辑");
                    if (mMyGameListAdapter != null) {
                        mMyGameListAdapter.setEdit(false);
                    }
                }
            }

            @Override
            public void cancelClick() {
                menu_text.setText("编辑");
                if (mMyGameListAdapter != null) {
                    mMyGameListAdapter.setEdit(false);
                }
            }
        }, "取消选中游戏的收藏?").showDialog();
    }

}
