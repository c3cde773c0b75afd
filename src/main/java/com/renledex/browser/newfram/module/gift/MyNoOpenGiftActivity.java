/*
 * Lists the signed-in user's gifts with status "1" on a screen of its own. It offers
 * pull-to-refresh and load-more paging, and lets the user select and delete entries. Requests go
 * through MyGiftPresenter, whose replies reach the anonymous MyGiftView built in createPresenter;
 * that handler reads mCurrentPage to replace or append rows. mCurrentPage and mLoadingMore are
 * shared by the listeners and the handlers, and the toolbar label's text serves as the edit-mode
 * flag.
 */
package com.renledex.browser.newfram.module.gift;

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
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class MyNoOpenGiftActivity extends MvpActivity<MyGiftPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based index of the last page requested. Refresh and retry reset it to 1, load-more raises
     * it, and the handler reads it to choose between replace and append.
     */
    private int mCurrentPage = 1;
    /**
     * Set only when a load-more request is sent, so a failure can give back the page it took.
     */
    private boolean mLoadingMore;
    private ComNoRestultsView comNoResultsView;
    /**
     * Bound in onOptionsItemSelected on the first menu tap; the delete callbacks use it, and they
     * only start from that method.
     */
    TextView menu_text;

    /**
     * Null until the first non-empty first page arrives, and replaced on each later one.
     */
    MyGiftAdpter mMyGiftAdpter;
    protected CircleProgressBar circleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        // Finds the views the reply handlers use, so it must come before the first request.
        prepareView();
        IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();

        // Without a signed-in user nothing loads, and the empty view stays hidden.
        if (userLoginModel != null) {
            mvpPresenter.mvpView.showLoading();

            // "1" is the fixed get_status value for every request from this screen.
            mvpPresenter.getMyGiftData(userLoginModel.getUid(), "1", mCurrentPage);
        }
    }

    private void prepareView() {
        initBackToolbar("我的礼包");
        circleProgressBar = (CircleProgressBar)findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // 设置分割线
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        // 设置分割线 end

        // 设置 RecyclerView 类型
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        // 下拉刷新
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and the reply builds a new adapter, so earlier pages
                // are dropped.
                mCurrentPage = 1;
                IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();
                if (userLoginModel != null) {

                    mvpPresenter.getMyGiftData(userLoginModel.getUid(), "1", mCurrentPage);
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // 加载更多
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Example: with pages 1 to 3 shown, this requests page 4; if it fails, getDataFail
                // steps back to 3.
                mCurrentPage++;
                IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mLoadingMore = true;

                    mvpPresenter.getMyGiftData(userLoginModel.getUid(), "1", mCurrentPage);
                }
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Matches the call made after each non-empty page; an empty first page makes it with
        // false.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from page 1 with the progress bar shown.
                mCurrentPage = 1;
                IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.mvpView.showLoading();

                    mvpPresenter.getMyGiftData(userLoginModel.getUid(), "1", mCurrentPage);
                }
            }
        });

    }

    @Override
    protected MyGiftPresenter createPresenter() {
        return new MyGiftPresenter(new MyGiftView() {
            @Override
            public void getMyGiftData(List<MyboxModel> model) {
                mLoadingMore = false;
                // Both indicators are closed on every reply, because one handler serves the first
                // load, refresh and load-more.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model == null || model.isEmpty()) {
                    // An empty later page leaves the shown rows alone; only an empty first page
                    // shows the empty view.
                    if (mCurrentPage == 1) {
                        Log.e("model--------", "comNoResultsView");
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Hidden for any non-empty page, not just page 1.
                    comNoResultsView.setVisibility(View.GONE);
                    if (mCurrentPage == 1) {
                        // A new adapter for page 1 discards the rows of earlier pages.
                        mMyGiftAdpter = new MyGiftAdpter(mActivity);
                        mPullToRefreshRecyclerView.setAdapter(mMyGiftAdpter);
                        mMyGiftAdpter.setData(model);
                    } else {
                        mMyGiftAdpter.addData(model);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            @Override
            public void deleteGifts(BaseModel model) {
                hideLoading();
                if (model != null){
                    // Code 1 counts as success: the selected rows are removed and edit mode ends.
                    // The message of any non-null reply is shown.
                    if(model.getCode() == 1){
                        mMyGiftAdpter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        if (mMyGiftAdpter != null) {
                            mMyGiftAdpter.setEdit(false);
                        }
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // No adapter means nothing was ever listed, so the empty view appears and offers a
                // retry.
                if (mMyGiftAdpter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // Delete failures also land here, so only a failed load-more gives its page back.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mLoadingMore = false;
                mPullToRefreshRecyclerView.setOnRefreshComplete();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared before inflating so that repeated calls do not duplicate the item.
        menu.clear();
        //要写在menu.clear()的后面。
        getMenuInflater().inflate(R.menu.menu_my_gift, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);
        if (item != null && item.getActionView() != null) {
            // Taps on a custom action view do not reach onOptionsItemSelected on their own, so
            // they are forwarded.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_my_gift:
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                // The label text stands for the mode: "编辑" (edit) switches to "删除" (delete) and
                // enables selection, and any other text tries to delete.
                if(menu_text.getText().equals("编辑")){
                    menu_text.setText("删除");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(true);
                    }
                }else {
                    //开始删除
                    if (mMyGiftAdpter != null) {
                        String seleteStr = mMyGiftAdpter.getSeleteDelete();
                        // An empty selection just leaves edit mode without asking.
                        if(TextUtils.isEmpty(seleteStr))
                        {
                            menu_text.setText("编辑");
                            mMyGiftAdpter.setEdit(false);
                        }else {
                            cancelGamesDialog();
                        }
                    }else {
                        menu_text.setText("编辑");
                    }
                }

                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    private void cancelGamesDialog() {
        // Confirm sends the adapter's current selection for deletion while the progress bar shows.
        // Cancel restores the label and ends selection without deleting.
        ConfirmationDialog dialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMyGiftAdpter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.deleteGifts(mMyGiftAdpter.getSeleteDelete());
                }else {
                    menu_text.setText("编辑");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(false);
                    }
                }

            }

            @Override
            public void cancelClick() {
                menu_text.setText("编辑");
                if (mMyGiftAdpter != null) {
                    mMyGiftAdpter.setEdit(false);
                }
            }

        }, "删除选中的礼包?");
        dialog.showDialog();
    }

}
