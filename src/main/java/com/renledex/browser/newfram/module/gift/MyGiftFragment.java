/*
 * Shows the signed-in user's gifts as a paged, pull-to-refresh list, and lets the user select
 * entries and delete them. The status string given to newInstance is read back in initView and
 * sent with every page request. Replies arrive at the anonymous MyGiftView built in
 * createPresenter, which reads mCurrentPage to decide whether to replace or append rows.
 * mCurrentPage and mLoadingMore are shared by the refresh, load-more and retry listeners and by
 * the reply handlers. The text of the action-bar label doubles as the edit-mode flag: one tap
 * enters selection, and the next asks to delete the selected rows.
 */
package com.renledex.browser.newfram.module.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class MyGiftFragment extends MvpFragment<MyGiftPresenter> {
    /**
     * Argument key under which newInstance stores the status string; initView reads it back into
     * type.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based index of the last page requested. Refresh and the empty-view retry reset it to 1,
     * load-more raises it, and the reply handler treats page 1 as replace rather than append.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is out, so getDataFail can tell a failed next page from
     * other failures.
     */
    private boolean mLoadingMore;
    private ComNoRestultsView comNoResultsView;
    /**
     * Label inside the menu item's action view, bound on the first tap in onOptionsItemSelected.
     * The delete callbacks use it, and they can only start after that tap.
     */
    TextView menu_text;
    String type;
    /**
     * Created anew for each non-empty first page, so it stays null until a first page with rows
     * arrives.
     */
    MyGiftAdpter mMyGiftAdpter;
    protected CircleProgressBar circleProgressBar;

    /**
     * The value stored here becomes the get_status parameter of each getMyGiftData request.
     */
    public static MyGiftFragment newInstance(String gid) {
        MyGiftFragment fragment = new MyGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, gid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the edit/delete action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        // Must run before the request below, because the reply handlers touch the progress bar,
        // list and empty view found here.
        prepareView(view);
        type = getArguments().getString(TYPE_KEY);
        IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();
        // With no signed-in user nothing is requested, and the empty view stays hidden.
        if (userLoginModel != null) {
            // Shows the circular progress bar through the presenter's view; the presenter hides it
            // when the request completes.
            mvpPresenter.mvpView.showLoading();

            mvpPresenter.getMyGiftData(userLoginModel.getUid(),type, mCurrentPage);
        }
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar)view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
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
                // A refresh always asks for page 1 again, and the reply replaces the whole list
                // with a new adapter.
                mCurrentPage = 1;
                IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();
                if (userLoginModel != null) {

                    mvpPresenter.getMyGiftData(userLoginModel.getUid(),type, mCurrentPage);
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
                // Example: with pages 1 and 2 shown, this asks for page 3. If that request fails,
                // getDataFail steps back to 2, so the next load-more asks for 3 again.
                mCurrentPage++;
                IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mLoadingMore = true;

                    mvpPresenter.getMyGiftData(userLoginModel.getUid(),type, mCurrentPage);
                }
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // This is the same call the reply handler makes after a non-empty page; an empty first
        // page makes it with false instead.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from page 1 with the progress bar shown.
                mCurrentPage = 1;
                IUser userLoginModel = com.renledex.browser.game7724.model.UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.mvpView.showLoading();

                    mvpPresenter.getMyGiftData(userLoginModel.getUid(),type, mCurrentPage);
                }
            }
        });

    }

    @Override
    protected MyGiftPresenter createPresenter() {
        // The presenter calls this anonymous view back with each page, delete result or failure.
        return new MyGiftPresenter(new MyGiftView() {
            @Override
            public void getMyGiftData(List<MyboxModel> model) {
                mLoadingMore = false;
                // Both indicators are closed on every reply, since one handler serves the first
                // load, refresh and load-more.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model == null || model.isEmpty()) {
                    // An empty reply for a later page changes nothing else, so the list keeps its
                    // rows; only an empty first page shows the no-results view.
                    if (mCurrentPage == 1) {
                        Log.e("model--------", "comNoResultsView");
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.GONE);
                        // A fresh adapter for page 1 drops the rows of any earlier pages, which is
                        // how a refresh replaces the list.
                        mMyGiftAdpter = new MyGiftAdpter(mActivity);
                        mPullToRefreshRecyclerView.setAdapter(mMyGiftAdpter);
                        mMyGiftAdpter.setData(model);
                    } else {
                        // Later pages append to the adapter built for page 1.
                        mMyGiftAdpter.addData(model);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            @Override
            public void deleteGifts(BaseModel model) {
                hideLoading();
                if (model != null){
                    // Only code 1 removes the selected rows and leaves edit mode, while the server
                    // message is shown for any non-null reply.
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
                // No adapter means no rows were ever shown, so the empty view appears and offers a
                // retry tap.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so that repeated calls do not add the item twice.
        menu.clear();
        //要写在menu.clear()的后面。
        inflater.inflate(R.menu.menu_my_gift, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);
        if (item != null && item.getActionView() != null) {
            // A menu item with its own action view does not route taps to onOptionsItemSelected,
            // so the click is forwarded by hand.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_my_gift:
                // Looked up on every tap, which binds menu_text for the delete callbacks.
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                // The label text is the edit-mode state. "编辑" (edit) means not editing, so this
                // tap switches the label to "删除" (delete) and turns on selection in the adapter.
                if(menu_text.getText().equals("编辑")){
                    menu_text.setText("删除");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(true);
                    }
                }else {
                   //开始删除
                    if (mMyGiftAdpter != null) {
                        String seleteStr = mMyGiftAdpter.getSeleteDelete();
                        // With nothing selected, the tap just leaves edit mode; otherwise deletion
                        // waits for confirmation.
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
        // Confirm re-reads the selection from the adapter and sends it to the presenter, and the
        // reply lands in deleteGifts, which restores the label on success. Cancel leaves edit mode
        // and keeps the rows.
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
