/*
 * Shows a paged list of service entries for one game, whose id arrives in the fragment arguments.
 * Each request goes through GameDetailServicePresenter, and the reply comes back to the anonymous
 * GameDetailServiceView built in createPresenter, which either builds a new adapter or appends to
 * the current one. The field currentPage is shared by all paths: refresh and the retry view reset
 * it to 1, load-more raises it before asking, and failures on later pages lower it again. The
 * presenter hides the spinner when each request completes.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameDetailServiceModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;

/**
 * 游戏详情-服务
 */

public class GameDetailServiceFragment extends MvpFragment<GameDetailServicePresenter> {
    String gid;
    /**
     * Page last requested. Each callback reads it to decide whether to replace or append rows, so
     * it must be set before the request goes out.
     */
    int currentPage = 1; //当前页
    protected CircleProgressBar circleProgressBar;
    GameDetailServiceAdapter mGameDetailServiceAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private View comNoResultsView;


    /**
     * Stores the game id under "GID_KEY" in the arguments Bundle, so initView can read it even
     * after the system re-creates the fragment.
     */
    public static GameDetailServiceFragment Instance(String gid) {
        GameDetailServiceFragment fragment = new GameDetailServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GID_KEY", gid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container,
                         Bundle savedInstanceState) {
        // prepareView runs before the first request because the response callback touches the
        // list, the spinner and the empty view.
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_strategy_list_fragment, container, false);
        prepareView(view);
        gid = getArguments().getString("GID_KEY");
        currentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameDetailServiceData(gid, currentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the callback build a new adapter, which replaces the
                // old rows instead of adding to them.
                currentPage = 1;
                mvpPresenter.getGameDetailServiceData(gid, currentPage);
            }

            @Override
            public void onPullDistance(int distance) {
                // pull distance
            }

            @Override
            public void onPullEnable(boolean enable) {
                // can pull
            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page number is raised before the request. The failure paths step it back, so
                // a failed page is asked for again on the next load-more.
                currentPage++;
                mvpPresenter.getGameDetailServiceData(gid, currentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with paging enabled. The callback passes true after a non-empty page and false
        // after an empty one.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        // The empty view also acts as a retry button. It shows the spinner and reloads from page
        // 1.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameDetailServiceData(gid, currentPage);
            }
        });
    }

    @Override
    protected GameDetailServicePresenter createPresenter() {
        return new GameDetailServicePresenter(new GameDetailServiceView() {
            @Override
            public void getGameDetailServiceData(GameDetailServiceModel model) {
                // The pull indicator is cleared on every reply, whatever it holds.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Rows are appended only for a later page when an adapter already
                            // exists. Page 1, or a first reply with no adapter, replaces the list.
                            // For example, a refresh after three pages sets currentPage to 1, and
                            // the 20 returned rows become the whole list.
                            if (currentPage != 1 && mGameDetailServiceAdapter != null) {
                                mGameDetailServiceAdapter.addData(model.getData());
                            } else {
                                mGameDetailServiceAdapter = new GameDetailServiceAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mGameDetailServiceAdapter);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page stops further load-more calls. currentPage is not
                            // stepped back here, so after an empty page 4 it stays at 4.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // A code other than 1 shows the server message and steps a later page back
                        // so paging asks for it again. The list is left as it was.
                        toastShow(model.getMsg());
                        if (currentPage > 1) {
                            currentPage--;
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                    }
                    // The empty view is shown when no adapter exists yet or the adapter holds no
                    // rows.
                    if (mGameDetailServiceAdapter != null && mGameDetailServiceAdapter.getItemCount() > 0) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null model is handled like a failure: a later page is stepped back, and
                    // paging stops. The empty view appears only if no data ever arrived.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    if (mGameDetailServiceAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // A later page that fails is stepped back and paging stays on. For example, if
                // page 3 fails, currentPage drops to 2 and the next scroll asks for page 3 again.
                if (currentPage > 1) {
                    currentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                if (mGameDetailServiceAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void showLoading() {
                // Also called by the presenter's onCompleted, through hideLoading below, which
                // ends every request.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
