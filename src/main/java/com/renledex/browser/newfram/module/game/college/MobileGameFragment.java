/*
 * Shows the user's saved mobile games in a pull-to-refresh list, loaded page by page through
 * MobileGameFragmentPresenter with mCurrentPage as the page number. initView loads page 1. Pulling
 * down reloads page 1, pulling up asks for the next page, and tapping the no-results view retries
 * page 1; each of these sends its request after a 200 ms delay. The anonymous view in
 * createPresenter receives each response and decides whether to build a fresh adapter, append
 * rows, show the no-results view or roll back the page counter. Removal goes through confirmation
 * dialogs: a long press removes one game, and cancelGamesDialog removes all selected games and
 * afterwards resets the host activity's menu label.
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
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 手机游戏
 *
 */
public class MobileGameFragment extends MvpFragment<MobileGameFragmentPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MobileGameListAdapter mMobileGameListAdapter;
    private ComNoRestultsView comNoResultsView;
    /**
     * The page most recently requested. It is reset to 1 for any reload and stepped back by
     * getDataFail when a load-more request fails.
     */
    private int mCurrentPage = 1;
    /**
     * True only between a pull-up request and its response, so that getDataFail knows whether to
     * roll back mCurrentPage.
     */
    private boolean mLoadingMore = false;
    protected CircleProgressBar circleProgressBar;
    TextView menu_text;
    public static final String TYPE_KEY = "TYPE_KEY";

    public static MobileGameFragment newInstance() {
        return new MobileGameFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.collect_mobile_game_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        // Shows the progress bar before the first request; the response and failure callbacks hide
        // it.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);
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
        //下拉刷新listener
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh builds a new presenter and replaces mvpPresenter before the
                // delayed request runs. The response then arrives through that presenter's new
                // anonymous view, which writes to this fragment's fields.
                mvpPresenter = MobileGameFragment.this.createPresenter();
                // Delays the request by 200 ms. mCurrentPage is reset inside the runnable, so it
                // is 1 at the moment the request is sent and when the response is handled.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);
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
        //上拉加载
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = MobileGameFragment.this.createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        // The flag is set and the page advanced only when the delayed request
                        // actually runs. For example, page 2 becomes 3 and page 3 is requested;
                        // getDataFail undoes the increment if that request fails.
                        mLoadingMore = true;
                        mCurrentPage++;
                        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);

                    }
                }, 200);
            }
        });

        // Adds the footer and enables paging with onFinishLoading(true, false). The response
        // handler passes true again after a non-empty page and false after an empty one.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries from page 1 and shows the progress bar, because no
        // list is visible in that state.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = MobileGameFragment.this.createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);
                    }
                }, 200);

            }
        });
    }

    @Override
    protected MobileGameFragmentPresenter createPresenter() {
        return new MobileGameFragmentPresenter(new MobileGameFragmentView() {
            // Every list response first clears the load-more flag, hides the progress bar and ends
            // the refresh animation, and only then looks at the data.
            @Override
            public void getMyGameListData(GameRecommendBean model) {
                mLoadingMore = false;
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    // Code 1 is treated as success. Any other code only shows the server message
                    // and leaves the list and the page counter unchanged.
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // A fresh adapter replaces the old one on page 1 (first load, refresh
                            // or retry) or when no adapter exists; later pages are appended. For
                            // example, after a refresh mCurrentPage is 1, so rows from earlier
                            // pages are dropped rather than duplicated.
                            if (mMobileGameListAdapter == null || mCurrentPage == 1) {
                                mMobileGameListAdapter = new MobileGameListAdapter(mActivity, model.getData());
                                mMobileGameListAdapter.setmCancelGame(new MobileGameListAdapter.CancelGame() {
                                    @Override
                                    public void cancelGame(String gid, String gname, int position) {
                                        cancelGameDialog(gid, gname, position);
                                    }
                                });
                                mPullToRefreshRecyclerView.setAdapter(mMobileGameListAdapter);
                            } else {
                                mMobileGameListAdapter.addData(model.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty page 1 means no saved games remain, so the old adapter is
                            // dropped and the recycler is emptied. An empty later page only marks
                            // the end of the list.
                            if (mCurrentPage == 1 && mMobileGameListAdapter != null) {
                                mMobileGameListAdapter = null;
                                mPullToRefreshRecyclerView.getRecyclerView().setAdapter(null);
                            }
                            // 已经全部加载完毕
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                        // The no-results view follows whether an adapter exists, so it appears
                        // after an empty first page but not after an empty later page.
                        if (mMobileGameListAdapter != null) {
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        toastShow(model.getMsg());
                    }
                } else {
                    // A null response is treated like an empty page when rows are already shown;
                    // when there are no rows, it shows the no-results view.
                    if (mMobileGameListAdapter != null) {
                        // 已经全部加载完毕
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

                }
            }

            // On success, removes the row at the position captured when the dialog was opened. The
            // server message is shown whether or not the removal succeeded.
            @Override
            public void cancelcCollectGame(GetColletModel model, int position) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        mMobileGameListAdapter.removeData(position);
                    }
                    toastShow(model.getMsg());
                }
            }

            // On success, removes every selected row, resets the host's label to the Chinese for
            // "Edit", and leaves edit mode, which clears the remaining flags.
            @Override
            public void cancelCollectionGames(GetColletModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        mMobileGameListAdapter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        mMobileGameListAdapter.setEdit(false);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A failed load-more steps the page back and re-enables paging. For example, a
                // failed request for page 3 returns mCurrentPage to 2, so the next pull-up asks
                // for page 3 again.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mLoadingMore = false;
                // Keeps rows that are already loaded after a failure. The no-results view appears
                // only when no list is shown.
                if (mMobileGameListAdapter == null) {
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
     * Asks before removing all selected games. Confirming sends the comma-joined ids from
     * getSeleteDelete and keeps edit mode on until the batch response succeeds; cancelling leaves
     * edit mode and clears the selections. If no adapter exists, confirming does nothing.
     */
    public void cancelGamesDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMobileGameListAdapter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.cancelCollectGames(mMobileGameListAdapter.getSeleteDelete());
                } else {
                    if (mMobileGameListAdapter != null) {
                        mMobileGameListAdapter.setEdit(false);
                    }

                }
            }

            @Override
            public void cancelClick() {
                if (mMobileGameListAdapter != null) {
                    mMobileGameListAdapter.setEdit(false);
                }
            }
        }, "取消选中游戏的收藏?");
        dialog.showDialog();
    }

    /**
     * Single-row confirmation opened by a long press. The game id string is parsed to an int for
     * the request, and position is passed through so the response can remove that row.
     */
    private void cancelGameDialog(final String gid, final String gname, final int position) {
        ConfirmationDialog deleteDialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.cancelCollectGame(Integer.parseInt(gid), position);
            }

            @Override
            public void cancelClick() {

            }
        }, "取消收藏" + gname + "?");
        deleteDialog.showDialog();
    }

}
