/*
 * Shows a scrolling screen made of a soonList section followed by paged list entries, with
 * pull-to-refresh, load-more paging, and a no-results view that retries when tapped. The activity
 * owns mCurrentPage, and each gesture sets it before asking GameNewPresenter for data. The
 * presenter answers through the GameNewView built in createPresenter, which fills GameNewAdapter,
 * toggles the no-results view, and steps the page back when a request fails. soonList is requested
 * only on first load, refresh and retry, never on load-more, so it stays at the top while pages
 * accumulate below it.
 */
package com.renledex.browser.newfram.module.game.newg;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameNewActivity extends MvpActivity<GameNewPresenter> {

    private ComNoRestultsView comNoResultsView;
    /**
     * Holds the page last requested. Page 1 replaces the adapter's list and any higher page is
     * appended. The failure paths step it back, so the next load-more asks for the same page
     * again.
     */
    private int mCurrentPage = 1;

    private PullToRefreshRecyclerView ptrrv;

    GameNewAdapter mGameNewAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_activity);
        mCurrentPage = 1;

        prepareView();

        // The spinner is hidden by the presenter's onCompleted handlers.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameNewSoonData();

        mvpPresenter.getGameNewData(mCurrentPage);

    }

    private void prepareView() {

        initBackToolbar("新游");

        comNoResultsView =(ComNoRestultsView) findViewById(R.id.com_No_Results_View);

        ptrrv = (PullToRefreshRecyclerView)findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        ptrrv.setLayoutManager(mLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);

        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Each gesture builds a new presenter from createPresenter before requesting. The
                // delayed task reads the field when it runs, so it calls whichever presenter is
                // stored there at that moment.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 before both requests makes the reply replace the list
                        // instead of appending to it.
                        mCurrentPage = 1;
                        mvpPresenter.getGameNewSoonData();
                        mvpPresenter.getGameNewData(mCurrentPage);
                    }
                },200);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        //设置上拉加载更多监听
        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The increment happens inside the delayed task, so each load-more trigger
                        // adds exactly one page. A failed reply undoes the step.
                        mCurrentPage+=1;
                        mvpPresenter.getGameNewData(mCurrentPage);
                    }
                },200);
            }
        });

        //设置默认底部布局
        ptrrv.addDefaultFootDownView();
        // Sets the starting paging state. The callbacks below pass true after a page with items
        // and false after an empty page.
        ptrrv.onFinishLoading(true,false);


        // The no-results view doubles as a retry button: it shows the spinner and reloads both
        // sections from page 1.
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
                },200);
            }
        });

        // The adapter is created here, before onCreate issues its requests, so no callback can
        // reach a null adapter.
        mGameNewAdapter = new GameNewAdapter(mActivity);
        ptrrv.setAdapter(mGameNewAdapter);
    }

    @Override
    protected GameNewPresenter createPresenter() {
        return new GameNewPresenter(new GameNewView(){
            @Override
            public void getGameNewData(MainGameModel model) {
                // Both indicators are closed first, because the reply may answer either a refresh
                // or a load-more.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if(model!=null){
                    if(model.getCode() == 1){
                        if(model.getData()!=null&&!model.getData().isEmpty()){
                            // Page 1 replaces the list, so a refresh drops every page loaded
                            // before it.
                            if(mCurrentPage == 1){
                                mGameNewAdapter.setList(model.getData());
                            }else{
                                mGameNewAdapter.addData(model.getData());
                            }
                            comNoResultsView.setVisibility(View.GONE);
                            ptrrv.onFinishLoading(true,false);
                        }else{
                            // An empty page shows the no-results view only when nothing at all is
                            // displayed, since soonList rows or earlier pages may still be on
                            // screen.
                            if(mGameNewAdapter.getItemCount() == 0){
                                comNoResultsView.setVisibility(View.VISIBLE);
                            }
                            ptrrv.onFinishLoading(false,false);
                        }
                    }else{
                        toastShow(model.getMsg());
                        // Rolls back the failed page. If page 3 fails, mCurrentPage goes from 3 to
                        // 2 and the next load-more asks for 3 again. Page 1 is never stepped below
                        // 1.
                        if(mCurrentPage > 1){
                            mCurrentPage -= 1;
                            ptrrv.onFinishLoading(true,false);
                        }
                        if(mGameNewAdapter.getItemCount() == 0){
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    if(mGameNewAdapter.getItemCount() == 0){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getGameNewSoonData(GameNewModel model) {
                if(model!=null){
                    if(model.getCode() == 1){
                        // The adapter counts rows only for non-empty sections, so a count of zero
                        // means both lists are empty.
                        mGameNewAdapter.setSoonList(model.getData());
                        if(mGameNewAdapter.getItemCount() == 0){
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }else{
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    }else{
                        toastShow(model.getMsg());
                        if(mGameNewAdapter.getItemCount() == 0){
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    if(mGameNewAdapter.getItemCount() == 0){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
                if(mCurrentPage > 1){
                    mCurrentPage -= 1;
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                if(mCurrentPage > 1){
                    mCurrentPage -= 1;
                    ptrrv.onFinishLoading(true,false);
                }
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if(mGameNewAdapter.getItemCount() == 0){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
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
}
