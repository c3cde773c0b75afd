/*
 * Shows the logged-in user's gift packs as a paged, pull-to-refresh list, and lets the user delete
 * selected packs through an edit mode in the options menu. List and delete requests go through
 * MobileGiftPresenter, which reports back to the anonymous MobileGiftView built in
 * createPresenter; that view fills or extends the adapter, switches the empty-results view and
 * shows or hides the progress spinner. mCurrentPage and mLoadingMore are shared between the
 * refresh, load-more and retry listeners and those callbacks: each listener sets the page before
 * it calls the presenter, and the callbacks read it to decide whether to replace rows, append them
 * or roll the page back. Each list request is skipped when UserInfo.getCurrentUser() returns null.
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
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * gift page
 */
public class MobileGiftFragment extends MvpFragment<MobileGiftPresenter> {


    /**
     * Bundle key under which newInstance stores its argument and initView reads it back into type.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    String type;
    MobileGiftAdpter mMyGiftAdpter;
    TextView menu_text;
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based page of the latest list request. Listeners set it before calling the presenter, and
     * the data and failure callbacks read it to choose between replacing rows, appending them or
     * rolling back.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is pending. onLoadMoreItems sets it, and both the data
     * callback and the failure callback clear it, so getDataFail can tell a failed load-more from
     * a failed refresh or delete.
     */
    private boolean mLoadingMore;
    private ComNoRestultsView comNoResultsView;


    /**
     * The id string goes into the fragment arguments rather than a field, so the framework
     * restores it when it recreates the fragment.
     */
    public static MobileGiftFragment newInstance(String gid) {
        MobileGiftFragment fragment = new MobileGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, gid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu for this fragment, and
        // the edit/delete action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        // prepareView must run before the showLoading call below, because showLoading uses
        // circleProgressBar, which prepareView looks up.
        prepareView(view);
        // This assumes the fragment was built by newInstance. Otherwise getArguments() returns
        // null and this line throws.
        type=getArguments().getString(TYPE_KEY);
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            // Shown only when a request is sent; only the presenter's callbacks hide the spinner.
            mvpPresenter.mvpView.showLoading();
            // Asks for the first page with ten items. Every list request in this class uses the
            // same page size.
            mvpPresenter.getMyGiftData(mCurrentPage, 10);
        }
        return view;
    }



    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(mDividerItemDecoration);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the data callback builds a new adapter instead
                // of appending. Unlike the first load and the retry, no spinner is shown here.
                mCurrentPage = 1;
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.getMyGiftData(mCurrentPage, 10);
                }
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
                // The page is advanced before the request so that the data callback sees a page
                // above 1 and appends. getDataFail undoes this step if the request fails.
                mCurrentPage++;
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mLoadingMore = true;
                    mvpPresenter.getMyGiftData(mCurrentPage, 10);
                }
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Stays hidden until a first-page request returns no items. Tapping it retries page 1 with
        // the spinner shown.
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getMyGiftData(mCurrentPage, 10);
                }
            }
        });
    }


    @Override
    protected MobileGiftPresenter createPresenter() {
        return new MobileGiftPresenter(new MobileGiftView() {
            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void getMyGiftData(MobileGameboxModel mobileGameboxModel) {
                // The load-more and refresh indicators are both finished on every result,
                // whichever listener started the request.
                mLoadingMore = false;
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A null model short-circuits before getData() is read, and an empty list is
                // handled the same as no data.
                if (mobileGameboxModel != null && !mobileGameboxModel.getData().isEmpty()) {
                    // For example, a non-empty page 1 builds a fresh adapter and drops the earlier
                    // rows, while page 2 after a scroll appends to the existing adapter.
                    if (mCurrentPage == 1) {
                        mMyGiftAdpter = new MobileGiftAdpter(mActivity);
                        mPullToRefreshRecyclerView.setAdapter(mMyGiftAdpter);
                        mMyGiftAdpter.setData(mobileGameboxModel.getData());
                    } else {
                        mMyGiftAdpter.addData(mobileGameboxModel.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (mCurrentPage == 1) {
                    // Makes the same call as after a non-empty page but with the first flag false,
                    // and then shows the empty-results view.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void deleteGifts(GetColletModel deleteData) {
                // Hides the spinner here as well as in the presenter's completion callback.
                hideLoading();
                if (deleteData != null) {
                    // A code of 1 is the only case that removes the selected rows and leaves edit
                    // mode. The server's message is shown as a toast for any non-null reply.
                    // menu_text is already set here, because a delete can only start from
                    // onOptionsItemSelected.
                    if (deleteData.getCode() == 1) {
                        mMyGiftAdpter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        if (mMyGiftAdpter != null) {
                            mMyGiftAdpter.setEdit(false);
                        }
                    }
                    toastShow(deleteData.getData().getValue());
                }
            }

            @Override
            public void getDataFail(int message) {

            }

            @Override
            public void getDataFail(String message) {
                // Only the refresh indicator is finished unconditionally. The load-more footer is
                // re-armed only in the rollback case below.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Delete failures also land here, so only a failed load-more gives its page back.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mLoadingMore = false;
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the host or other fragments, so only the items from menu_my_gift
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_my_gift, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);
        if (item != null && item.getActionView() != null) {
            // A custom action view takes its own clicks, so they are forwarded to
            // onOptionsItemSelected to share the toggle logic below.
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
        int id = item.getItemId();
        switch (id) {
            case R.id.action_my_gift:
                // The label text itself holds the edit state: "编辑" means not editing and "删除"
                // means editing. deleteGifts and cancelGamesDialog depend on menu_text having been
                // fetched here.
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                if (menu_text.getText().equals("编辑")) {
                    menu_text.setText("删除");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(true);
                        mMyGiftAdpter.notifyDataSetChanged();
                    }
                } else {
                    if (mMyGiftAdpter != null) {
                        // In edit mode with nothing selected, a tap just leaves edit mode. With at
                        // least one selection, it asks for confirmation first.
                        if (TextUtils.isEmpty(mMyGiftAdpter.getSeleteDelete())) {
                            menu_text.setText("编辑");
                            mMyGiftAdpter.setEdit(false);
                            mMyGiftAdpter.notifyDataSetChanged();
                        } else {
                            cancelGamesDialog();
                        }
                    } else {
                        // With no adapter, no data has been loaded, so only the label is reset.
                        menu_text.setText("编辑");
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void cancelGamesDialog() {
        // Confirming shows the spinner and sends the adapter's selected ids; the deleteGifts
        // callback leaves edit mode only when the server returns code 1. Cancelling leaves edit
        // mode at once.
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMyGiftAdpter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.deleteGifts(mMyGiftAdpter.getSeleteDelete());
                } else {
                    menu_text.setText("编辑");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(false);
                        mMyGiftAdpter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void cancelClick() {
                menu_text.setText("编辑");
                if (mMyGiftAdpter != null) {
                    mMyGiftAdpter.setEdit(false);
                    mMyGiftAdpter.notifyDataSetChanged();
                }
            }
        }, "删除选中的礼包?").showDialog();
    }


}
