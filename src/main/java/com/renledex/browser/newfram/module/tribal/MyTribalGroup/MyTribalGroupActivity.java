/*
 * Shows the user's joined groups in a three-column grid with pull-to-refresh and paging, ten
 * groups per page. Create, resume, refresh, load-more and a tap on the empty view each send a page
 * request and a create-button status request through the presenter. Results come back through the
 * anonymous callback built in createPresenter. That callback reads mCurrentPage to choose between
 * replacing the list, appending to it and rolling the page back on failure.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.ArrayList;

public class MyTribalGroupActivity extends MvpActivity<MyTribalGroupPresenter> {
    public static final String TYPE_KEY ="TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private MyTribalGroupAdapter mTribalGroupAdapter;
    /**
     * 1-based page sent with each request. It is reset to 1 on create, resume, refresh and retry,
     * raised on load-more, and lowered when a later page fails, so if page 3 fails it drops to 2
     * and the next load-more asks for 3 again.
     */
    private int mCurrentPage=1;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before prepareView looks up its views.
        setContentView(R.layout.game_classifi_activity);
        prepareView();
        mCurrentPage=1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyJoinGroupData(mCurrentPage,10);
        mvpPresenter.getCreateButtonStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume after onCreate, so on first display both requests are sent a
        // second time; it also reloads page 1 when the user comes back from the detail or create
        // screens the adapter opens.
        mCurrentPage=1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyJoinGroupData(mCurrentPage,10);
        mvpPresenter.getCreateButtonStatus();
    }

    private void prepareView() {
        initWhiteBackToolbar("我的部落");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter with a new view callback replaces the current one before the
                // request, as in the load-more and retry listeners below.
                mvpPresenter = createPresenter();
                // Runs 200 ms later on the UI thread; there is no showLoading here, since the pull
                // indicator is stopped by hideLoading.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
                        mvpPresenter.getCreateButtonStatus();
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
                        // The page is advanced only when the delayed request runs, and getDataFail
                        // lowers it again if this page fails.
                        mCurrentPage++;
                        mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
                        mvpPresenter.getCreateButtonStatus();
                    }

                }, 200);

            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        // Three-column grid, set after the linear manager above; with no span lookup the create
        // tile takes one cell like a group.
        mPullToRefreshRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Unlike pull-to-refresh, the retry shows the progress bar.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
                        mvpPresenter.getCreateButtonStatus();
                    }

                }, 200);
            }

        });

        mTribalGroupAdapter =new MyTribalGroupAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mTribalGroupAdapter);
    }

    @Override
    protected MyTribalGroupPresenter createPresenter() {

        // The callbacks read mCurrentPage, so every caller sets it before sending a request.
        return new MyTribalGroupPresenter(new MyTribalGroupView() {
            @Override
            public void getMyJoinGroupData(MyJoinGroupModel myJoinGroupModel) {
                // Null or empty result: with no adapter the empty view appears, page 1 empties the
                // list (the create tile stays), and on a later page paging is ended.
                if(myJoinGroupModel==null||myJoinGroupModel.getData().size()==0){
                    if (mTribalGroupAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else if (mCurrentPage == 1) {
                        mTribalGroupAdapter.setMyJoinGroupData(new ArrayList<MyJoinGroupModel.DataBean>());
                    } else if(mCurrentPage>1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }else{
                    // Page 1 replaces the list and later pages append: after pages 1 and 2 of ten
                    // each the adapter holds 20 groups, plus the create tile when the status
                    // allows it.
                    if(mCurrentPage==1||mTribalGroupAdapter==null){
                        mTribalGroupAdapter.setMyJoinGroupData(myJoinGroupModel.getData());
                    }else{
                        mTribalGroupAdapter.addData(myJoinGroupModel.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    // A non-empty page hides the empty-results view even if an earlier load showed
                    // it.
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getCreateButtonStatus(EnterGroupModel enterGroupModel) {
                // A null status keeps the adapter's earlier status, and with it the create tile.
                if(enterGroupModel!=null){
                    mTribalGroupAdapter.setCreateButtonStatus(enterGroupModel.getData());
                }
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(MyTribalGroupActivity.this, msg);
                // Only a later page is rolled back, so the next load-more retries it; a failed
                // page 1 keeps the list already shown.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Both requests call this from onCompleted, so the progress bar hides when the
                // first of them finishes.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
