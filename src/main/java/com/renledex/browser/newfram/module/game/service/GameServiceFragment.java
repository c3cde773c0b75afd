/*
 * Shows a list of game server openings in two sections, today and upcoming, under a floating
 * header whose text and offset follow the rows scrolling beneath it. initView shows loading and
 * asks the presenter for today's data before building the list. The view built in createPresenter
 * feeds each response into the adapter, and a non-null today response also requests the upcoming
 * data, so the two loads run in that order. Pull-to-refresh, load-more and tapping the no-results
 * view each build a fresh presenter and request today's data again after 200 ms. The no-results
 * view is shown only when the adapter holds no items after a failed, null or non-success response.
 */
package com.renledex.browser.newfram.module.game.service;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * @ Content 开服月历
 */
public class GameServiceFragment extends MvpFragment<GameServicePresenter> {
    //列表
    private PullToRefreshRecyclerView ptrrv;
    //网络加载失败View
    private ComNoRestultsView comNoResultsView;
    /**
     * Created in prepareView; the view callbacks read its item count to decide whether the
     * no-results view should appear.
     */
    GameServiceNewAdapter mGameServiceAdapter;
    //加载对话框
    protected CircleProgressBar circleProgressBar;
    /**
     * Floating section header drawn over the list; the scroll listener sets its text from the row
     * under its top edge and shifts it with translationY. It is assigned near the end of
     * prepareView, after the listeners that use it are registered but before any of them can fire.
     */
    TextView tvStickyHeaderView;

    public static GameServiceFragment newInstance() {
        return new GameServiceFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_service_fragment, container, false);
        // The request starts before prepareView runs, so the response callbacks rely on ptrrv and
        // the adapter already being set by the time they arrive.
        mvpPresenter.mvpView.showLoading();
        // Only today's data is requested here; the upcoming data is requested from the today
        // callback.
        mvpPresenter.getGameServiceTodayData();
        prepareView(view);
        return view;
    }
    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        // A vertical linear layout whose orientation is reused so the divider lines run between
        // rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        ptrrv.setLayoutManager(mLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter with a new view replaces mvpPresenter before the delayed request
                // is posted.
                mvpPresenter =  createPresenter();
                // The request is posted to run 200 ms later on the list's UI thread.
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int distance) {
                // While the list is pulled down (distance above 0) the floating header is hidden;
                // at 0 or less it is shown again.
                if (distance > 0){
                    tvStickyHeaderView.setVisibility(View.GONE);
                }else {
                    tvStickyHeaderView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

        });
        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more does not fetch a next page: it reloads today's data, and the chained
                // responses replace both adapter lists.
                mvpPresenter =  createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        ptrrv.onFinishLoading(false, false);

        // Tapping the no-results view retries the whole load, calling showLoading first as
        // initView does.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);
            }
        });
        tvStickyHeaderView = (TextView) view.findViewById(R.id.title_text);
        // Built after the listeners but before the list can scroll or load, so callbacks always
        // find it set.
        mGameServiceAdapter = new GameServiceNewAdapter(mActivity);
        ptrrv.setAdapter(mGameServiceAdapter);

        ptrrv.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
//                dx表示RecyclerView在水平方向的滑动距离，dy表示RecyclerView在竖直方向的滑动距离

                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }
                // 取吸顶view正下方的item，用来计算两组吸顶view之间切换时的偏移量
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Distance between that row's top and the header's bottom. Example: header 40
                    // px, next section row top at 25 gives dealtY -15, so the header is pushed up
                    // 15 px as the new section slides under it.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    if (transViewStatus == GameServiceNewAdapter.HAS_STICKY_VIEW) {
                        // Once that row's top reaches 0 or above the list, the header returns to 0
                        // and the probe at y 5 already reads the new section title.
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == GameServiceNewAdapter.NONE_STICKY_VIEW) {
                        // A row that starts no section resets the offset; a FIRST_STICKY_VIEW row
                        // leaves the current offset unchanged.
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    protected GameServicePresenter createPresenter() {
        // Each call wires a new view whose callbacks close over this fragment's fields, so the
        // presenter always updates the current list and adapter.
        return new GameServicePresenter(new GameServiceView() {
            @Override
            public void getGameServiceTodayData(GameServiceModel serviceModel) {
                // Stops the refresh indicator on every today response, whatever its outcome.
                ptrrv.setOnRefreshComplete();
                if (serviceModel != null) {
                    // Code 1 counts as success; any other code shows the server message and keeps
                    // whatever rows are already listed.
                    if (serviceModel.getCode() == 1) {
                        mGameServiceAdapter.setTodayList(serviceModel.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    }else {
                        toastShow(serviceModel.getMsg());
                        if (mGameServiceAdapter.getItemCount() == 0){
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Upcoming data is requested even when today's code was not 1, but not when
                    // the model is null.
                    mvpPresenter.getGameServiceSoonData();
                }else {
                    if (mGameServiceAdapter.getItemCount() == 0){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getGameServiceSoonData(GameServiceModel serviceModel) {
                // The indicator is stopped again because the upcoming response arrives after the
                // today one has already finished.
                ptrrv.setOnRefreshComplete();
                if (serviceModel != null) {
                    if (serviceModel.getCode() == 1) {
                        mGameServiceAdapter.setSoonList(serviceModel.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    }else {
                        toastShow(serviceModel.getMsg());
                        if (mGameServiceAdapter.getItemCount() == 0){
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    if (mGameServiceAdapter.getItemCount() == 0){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void getDataFail(int erCode) {
                // Only shows a message; the presenter calls the String variant, which also ends
                // the refresh and may show the no-results view.
                toastShow(erCode);
            }
            @Override
            public void getDataFail(String errMsg) {
                toastShow(errMsg);
                ptrrv.setOnRefreshComplete();
                if (mGameServiceAdapter.getItemCount() == 0){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }
            // The loading hooks are empty, so the presenter's hideLoading calls on completion have
            // no visible effect here.
            @Override
            public void showLoading() {
            }
            @Override
            public void hideLoading() {
            }
        });
    }

}
