/*
 * Lists the user's collected games page by page in a pull-to-refresh list and lets them uncollect
 * one game or a selected batch. initView builds the views and requests page 1. Pull-down,
 * load-more and a tap on the no-results view each build a new presenter and request again after
 * 200 ms. Replies arrive on the H5GameFragmentView built in createPresenter, which reads the
 * shared mCurrentPage and mLoadingMore to decide whether to replace or extend the adapter and
 * whether to roll back a failed page. Uncollect requests go through confirmation dialogs, and
 * their replies change the adapter in place.
 */
package com.renledex.browser.newfram.module.game.college;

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
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.module.game.MyGameListAdapter;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 收藏的游戏列表
 */
public class H5GameFragment extends MvpFragment<H5GameFragmentPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MyGameListAdapter mMyGameListAdapter;
    /**
     * Page last requested, starting at 1; raised before a load-more request and lowered again only
     * when that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * True from the start of a load-more request until its reply, so getDataFail knows whether
     * mCurrentPage was raised and must be stepped back.
     */
    private boolean mLoadingMore = false;
    private ComNoRestultsView comNoResultsView;
    public static H5GameFragment newInstance() {
        return new H5GameFragment();
    }

    TextView menu_text;
    protected CircleProgressBar circleProgressBar;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.collect_game_gift_list_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyGameListData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        // The edit/delete label is the host activity's.
        menu_text = (TextView) mActivity.findViewById(R.id.menu_text);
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
                // Each retry builds a new presenter and callback object; all of them read and
                // write this fragment's fields.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the reply rebuild the adapter instead of
                        // appending to it.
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

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is incremented before the request and stepped back when the
                        // request fails, so the next load-more asks for the same page again.
                        mLoadingMore = true;
                        mCurrentPage++;
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);
            }
        });
        // The footer is added and load-more is enabled before any data arrives.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_No_Results_View);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Unlike pull-down, which has its own swipe indicator, a retry from the
                        // empty state shows the spinner.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected H5GameFragmentPresenter createPresenter() {
        return new H5GameFragmentPresenter(new H5GameFragmentView() {
            @Override
            public void getMyGameListData(MainGameModel data) {
                // Cleared for every reply; the code-not-1 branch below does its own page rollback.
                mLoadingMore = false;

                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();

                if (data != null) {
                    if (data.getCode() == 1) {
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // Page 1 always builds a new adapter, replacing the old rows, while
                            // later pages append; for example, pages 1 and 2 of 10 rows each give
                            // 20 rows, and a refresh goes back to 10.
                            if (mMyGameListAdapter != null && mCurrentPage != 1) {
                                mMyGameListAdapter.addData(data.getData());
                            } else {
                                mMyGameListAdapter = new MyGameListAdapter(mActivity, data.getData());
                                // Single-row uncollect taps go through cancelGameDialog.
                                mMyGameListAdapter.setmCancelGame(new MyGameListAdapter.CancelGame() {
                                    @Override
                                    public void cancelGame(String gid, String gname, int position) {
                                        cancelGameDialog(gid, gname, position);
                                    }
                                });
                                mPullToRefreshRecyclerView.setAdapter(mMyGameListAdapter);
                            }
                            // A non-empty page leaves load-more enabled for the next page.
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty page 1 drops the adapter so old rows vanish; an empty later
                            // page keeps the rows, ends loading and turns load-more off, with
                            // mCurrentPage left at that empty page's number.
                            if (mCurrentPage == 1 && mMyGameListAdapter != null) {
                                mMyGameListAdapter = null;
                                mPullToRefreshRecyclerView.getRecyclerView().setAdapter(null);
                            }
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                        // The empty-state view depends only on whether a list is currently loaded.
                        // An empty page 1 on first open shows it; an empty page 3 does not.
                        if(mMyGameListAdapter!=null){
                            comNoResultsView.setVisibility(View.GONE);
                        }else{
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A code other than 1 shows the server message and steps a raised page
                        // back so load-more asks for it again; the list stays as it was.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                        toastShow(data.getMsg());
                    }
                } else {
                    // For a null reply, load-more stops when a list is loaded; when no list is
                    // loaded, the empty state is shown.
                    if(mMyGameListAdapter!=null){
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    }else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // When a single uncollect succeeds, the row at its position is removed; the server
            // message is shown whatever the code.
            @Override
            public void cancelcCollectGame(BaseModel data, int positon) {

                mvpPresenter.mvpView.hideLoading();
                if (data != null) {
                    if (data.getCode() == 1) {
                        mMyGameListAdapter.removeData(positon);
                    }
                    toastShow(data.getMsg());
                }
            }

            // When a batch uncollect succeeds, the selected rows are removed, the host's menu
            // label is reset and edit mode ends; the message is shown in either case.
            @Override
            public void cancelCollectionGames(BaseModel data) {

                mvpPresenter.mvpView.hideLoading();
                if (data != null) {
                    if (data.getCode() == 1) {
                        mMyGameListAdapter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        mMyGameListAdapter.setEdit(false);
                    }
                    toastShow(data.getMsg());
                }
            }

            @Override
            public void getDataFail(int str) {

            }

            @Override
            public void getDataFail(String str) {

                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                // Example: load-more raised the page from 2 to 3 and the request failed, so the
                // page goes back to 2 and load-more is turned on again; a failed refresh on page 1
                // leaves page 1.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mLoadingMore = false;
                // On failure an existing list stays visible; the empty state appears only when no
                // list is loaded.
                if(mMyGameListAdapter==null)
                    comNoResultsView.setVisibility(View.VISIBLE);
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
     * Asks before uncollecting every row the adapter marks as selected; with no list loaded,
     * confirming does nothing, and cancelling leaves edit mode.
     */
    public void cancelGamesDialog() {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if(mMyGameListAdapter!=null){
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.cancelCollectGames(mMyGameListAdapter.getSeleteDelete());
                }else if(mMyGameListAdapter!=null){
                    mMyGameListAdapter.setEdit(false);
                }
            }

            @Override
            public void cancelClick() {
                if(mMyGameListAdapter!=null){
                    mMyGameListAdapter.setEdit(false);
                }
            }
        }, "取消选中游戏的收藏?").showDialog();
    }

    /**
     * Confirming sends the game id and row position; cancelcCollectGame later removes the row at
     * that position, and the prompt includes the game name.
     */
    private void cancelGameDialog(final String gid, String gname, final int positon) {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.cancelCollectGame(gid, positon);
            }

            @Override
            public void cancelClick() {
            }
        }, "取消收藏" + gname + "?").showDialog();
    }
}
