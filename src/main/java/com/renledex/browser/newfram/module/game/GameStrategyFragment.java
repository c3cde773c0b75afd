/*
 * Shows the paged strategy list for one game id, read from the fragment arguments set by Instance.
 * initView builds the views, then shows the progress ring and asks the presenter for page 1.
 * Pull-to-refresh and a tap on the empty view restart at page 1, while load-more raises
 * mCurrentPage before asking for the next page. The anonymous GameStrategyView built in
 * createPresenter receives each result: it creates or extends the adapter, steps mCurrentPage back
 * on failure and switches between the list and the empty view.
 */
package com.renledex.browser.newfram.module.game;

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
import com.renledex.browser.newfram.model.GameStrategyModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;

/** * 游戏 攻略 推荐 */

public class GameStrategyFragment extends MvpFragment<GameStrategyPresenter>{

    /**
     * Game id sent with every request; initView sets it from the GID_KEY argument.
     */
    String gid;

    /**
     * 进度环
     */
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private View comNoResultsView;
    /**
     * Page last requested; 1 is the first page, and the response handler uses this value to decide
     * between replacing and appending.
     */
    private int mCurrentPage = 1;
    /**
     * Null until the first successful response; each page-1 response replaces it with a new
     * instance.
     */
    GameStrategyAdapter mGameStrategyAdapter ;


    public static GameStrategyFragment Instance(String gid){
        GameStrategyFragment fragment = new GameStrategyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GID_KEY",gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.game_strategy_list_fragment,container, false);
        // prepareView must run first, since showLoading uses the progress ring it looks up.
        prepareView(view);

        gid = getArguments().getString("GID_KEY");
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameStrategyData(gid, mCurrentPage);
        return  view;
    }

    private void prepareView(View v) {
        //进度环
        circleProgressBar = (CircleProgressBar) v.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) v.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the response builds a new adapter and the
                // earlier rows are dropped.
                mCurrentPage=1;
                mvpPresenter.getGameStrategyData(gid, mCurrentPage);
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
                // The page is raised before the request, and a failed response lowers it again so
                // the same page is retried. For example, after page 1 a scroll asks for page 2,
                // and an error returns the counter to 1.
                mCurrentPage++;
                mvpPresenter.getGameStrategyData(gid, mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true,false);

        comNoResultsView =  v.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view reloads from page 1 with the progress ring shown.
                mCurrentPage=1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameStrategyData(gid, mCurrentPage);
            }
        });
    }


    @Override
    protected GameStrategyPresenter createPresenter(){
     return   new GameStrategyPresenter(new GameStrategyView() {

         @Override
         public void getGameStrategyData(GameStrategyModel msg) {
             // Both the load-more and refresh indicators are stopped first, whatever the outcome.
             mPullToRefreshRecyclerView.setOnLoadMoreComplete();
             mPullToRefreshRecyclerView.setOnRefreshComplete();
             if (msg != null) {
                 if (msg.getCode() == 1) {
                     // Only a later page with an existing adapter appends. Page 1, or a later page
                     // arriving before any adapter exists, builds a new adapter, and null data in
                     // it counts as zero rows.
                     if (mCurrentPage != 1 && mGameStrategyAdapter != null) {
                         if (msg.getData() != null) {
                             mGameStrategyAdapter.addData(msg.getData());
                         }
                     } else {
                         mGameStrategyAdapter = new GameStrategyAdapter(mActivity, msg.getData());
                         mPullToRefreshRecyclerView.setAdapter(mGameStrategyAdapter);
                     }

                     // An empty or missing page passes false to onFinishLoading to end load-more;
                     // a page with rows passes true, as the setup does.
                     if (msg.getData() == null || msg.getData().isEmpty()) {
                         mPullToRefreshRecyclerView.onFinishLoading(false,false);
                         mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                     }else {
                         mPullToRefreshRecyclerView.onFinishLoading(true,false);

                     }
                 } else {
                     // An error code keeps the items already shown, shows the server message
                     // and steps a later page back so it is asked for again.
                     toastShow(msg.getMsg());
                     if (mCurrentPage > 1) {
                         mCurrentPage--;
                         mPullToRefreshRecyclerView.onFinishLoading(true,false);
                     }
                 }
                 // The empty view shows whenever no rows are present after the response, including
                 // after an error on page 1.
                 if (mGameStrategyAdapter != null && mGameStrategyAdapter.getItemCount() > 0) {
                     comNoResultsView.setVisibility(View.GONE);
                 } else {
                     comNoResultsView.setVisibility(View.VISIBLE);
                 }
             } else {

                 // A null response keeps any rows already shown and shows the empty view only when
                 // no adapter was ever built.
                 if (mGameStrategyAdapter == null) {
                     comNoResultsView.setVisibility(View.VISIBLE);
                 }
                 mPullToRefreshRecyclerView.onFinishLoading(false,false);
                 mPullToRefreshRecyclerView.setOnLoadMoreComplete();
             }
         }

         @Override
         public void getDataFail(int msg) {

         }

         @Override
         public void getDataFail(String msg) {
             // A failure shows the empty view only if nothing was loaded; a failed later page is
             // asked for again on the next attempt.
             if (mGameStrategyAdapter == null) {
                 comNoResultsView.setVisibility(View.VISIBLE);
             }
             if (mCurrentPage > 1) {
                 mCurrentPage--;
                 mPullToRefreshRecyclerView.onFinishLoading(true,false);
             }
             // Only the refresh indicator is stopped here.
             mPullToRefreshRecyclerView.setOnRefreshComplete();
         }

         @Override
         public void showLoading() {
             // Called from initView and from the empty-view tap; the presenter's completion
             // callback hides it.
             circleProgressBar.setVisibility(View.VISIBLE);
         }

         @Override
         public void hideLoading() {
             circleProgressBar.setVisibility(View.GONE);
         }
     });
        }
}
