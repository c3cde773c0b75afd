/*
 * Shows one group's members in a paged pull-to-refresh list, and lets a user whose is_admin extra
 * is "1" select members and delete them. onCreate reads the group id and admin flag from the
 * intent, finds the views, then asks the presenter for page 1 with 10 entries. Pull-to-refresh and
 * the empty-results view reload page 1, and reaching the list end asks for the next page. The
 * presenter answers through the anonymous TribalGroupMemberView built in createPresenter, which
 * fills the header from page 1, creates or extends the adapter and drives the loading indicators.
 * The toolbar action button switches between browsing and selecting, and a confirmation dialog
 * comes before the presenter sends the selected ids.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.ArrayList;

/**
 * 部落成员表
 */
public class TribalGroupMemberActivity extends MvpActivity<TribalGroupMemberPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";

    private ComNoRestultsView comNoResultsView;

    private int group_id;
    /**
     * Compared with "1" in onCreateOptionsMenu to decide whether the management button is shown.
     */
    private String is_admin;

    /**
     * Page last requested: reset to 1 on first load, refresh and retry, raised before each
     * load-more, and lowered again when that load-more fails.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a next-page request is pending, so getDataFail can tell a failed load-more
     * from any other failure.
     */
    private boolean mLoadingMore;


    /**
     * Assigned only in onOptionsItemSelected, from the action view of the management item; the
     * delete callbacks relabel it.
     */
    TextView menu_text;
    protected CircleProgressBar circleProgressBar;


    private RoundedImageView icon_img;
    private TextView name_text;
    private TextView topic_text;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private TribalGroupMemberListAdpter mTTribalGroupMemberListAdpter;

    private TextView member_number_text;

    /**
     * Model from the latest page-1 response. Its member list is the very list object the adapter
     * holds, so appended pages and removed rows show up in its size.
     */
    TribalGroupMemberListModel mTribalGroupMemberListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_member_activity);
        this.group_id = getIntent().getIntExtra("group_id",0);
        this.is_admin = getIntent().getStringExtra("is_admin");
        Log.e("is_admin---->>",is_admin);
        prepareView();
        mCurrentPage = 1;
        // The matching hideLoading arrives from the presenter's onCompleted.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
    }

    @Override
    protected TribalGroupMemberPresenter createPresenter() {
        return new TribalGroupMemberPresenter(new TribalGroupMemberView() {

            @Override
            public void getGroupMemberData(TribalGroupMemberListModel model) {
                // Cleared first, so a response that arrives is never later treated as a load-more
                // to rewind.
                mLoadingMore = false;
                // A response counts as usable only when admin_list is present; otherwise the list
                // is kept and only paging is stopped.
                if (null != model && null != model.getData().getAdmin_list()) {
                    // A later page with an adapter already in place is appended. Page 1, or any
                    // page with no adapter yet, rebuilds the header and replaces the adapter, so a
                    // refresh drops appended pages and any checked rows.
                    if (mCurrentPage != 1 && mTTribalGroupMemberListAdpter != null) {
                        if (model.getData().getMember_list() != null) {
                            mTTribalGroupMemberListAdpter.addData(model.getData().getMember_list());
                        }
                    } else {
                        name_text.setText(model.getData().getAdmin_list().getNickname());
                        topic_text.setText("话题：" + model.getData().getAdmin_list().getPost_sum());
                        if (!TextUtils.isEmpty(model.getData().getAdmin_list().getHead_img()))
                            Glide.with(mActivity)
                                    .load(model.getData().getAdmin_list().getHead_img())
                                    .placeholder(R.drawable.ic_default)
                                    .into(icon_img);
                        // An empty list shows 0 whatever member_sum says; a null or non-empty list
                        // shows the server's member_sum.
                        if (model.getData().getMember_list() != null && model.getData().getMember_list().size() == 0) {
                            member_number_text.setText("成员(0人)");
                        } else {
                            member_number_text.setText("成员(" + model.getData().getMember_sum() + "人)");
                        }
                        // A null member list becomes an empty one here, after the count is shown.
                        if (model.getData().getMember_list() == null) {
                            model.getData().setMember_list(new ArrayList<TribalGroupMemberListModel.DataBean.MemberListBean>());
                        }
                        mTribalGroupMemberListModel = model;
                        // The adapter keeps this list by reference, so its addData and
                        // removeSeleteDelete also change the model's list.
                        mTTribalGroupMemberListAdpter = new TribalGroupMemberListAdpter(mActivity, model.getData().getMember_list());
                        mPullToRefreshRecyclerView.setAdapter(mTTribalGroupMemberListAdpter);
                    }
                    // Only an empty page after page 1 ends paging. A short page, such as 4 rows of
                    // 10, keeps load-more enabled, and the next request then returns the empty
                    // page.
                    if (mCurrentPage > 1 && model.getData().getMember_list() != null && model.getData().getMember_list().size() == 0) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // No adapter means nothing has loaded yet, so the empty view is shown;
                    // clicking it retries page 1.
                    if (null == mTTribalGroupMemberListAdpter) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDeleteGroupMemberData(EnterGroupModel model) {
                if (model != null) {
                    Log.e("getDeleteGroupMemberData---->>", model.getMsg());
                    if (model.getData().getResult() >= 1) {
                        mTTribalGroupMemberListAdpter.removeSeleteDelete();
                        menu_text.setText("管理");
                        if (mTTribalGroupMemberListAdpter != null)
                            mTTribalGroupMemberListAdpter.setEdit(false);

                        toastShow("删除成功！");
                        member_number_text.setText("成员(" + mTribalGroupMemberListModel.getData().getMember_list().size() + "人)");

                    } else {
                        toastShow("删除失败，请稍后再试！");
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(mActivity, msg);
                // Only a failed load-more rewinds the page. If page 3 fails, mCurrentPage goes
                // back to 2, so the next load-more asks for page 3 again. Failures of page 1 or of
                // a delete leave the page alone.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                mLoadingMore = false;
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-refresh spinner, because refresh requests never call
                // showLoading.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the header, the progress bar, the list and the empty view, and sets their listeners.
     * Every reload is posted 200 ms later rather than run inside the callback.
     */
    private void prepareView() {
        initWhiteBackToolbar("部落成员");
        icon_img = (RoundedImageView) findViewById(R.id.icon_img);
        name_text = (TextView) findViewById(R.id.name_text);
        topic_text = (TextView) findViewById(R.id.topic_text);
        member_number_text = (TextView) findViewById(R.id.member_number_text);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // No showLoading here, since the refresh spinner is already visible.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                    }
                }, 200L);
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
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is advanced before the request. getDataFail steps it
                        // back if that page fails.
                        mCurrentPage++;
                        mLoadingMore = true;
                        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                    }
                }, 200L);
            }
        });
        // The footer is added and paging is enabled before the first page arrives.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // The retry shows the progress bar, since no list is visible to carry a
                        // refresh spinner.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                    }
                }, 200L);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_tribal_group_member, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);
        // Non-admins get the inflated menu with the management item hidden.
        if (!is_admin.equals("1")) {
            item.setVisible(false);
        }
        if (item != null && item.getActionView() != null) {
            // A custom action view takes the click itself, so the click is forwarded to
            // onOptionsItemSelected by hand.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The button's label is the only record of the mode. "管理" enters edit mode and changes the
     * label to "完成". "完成" with nothing checked goes back to "管理"; with rows checked it opens the
     * delete confirmation instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_my_gift:
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                if (menu_text.getText().equals("管理")) {
                    menu_text.setText("完成");
                    if (mTTribalGroupMemberListAdpter != null)
                        mTTribalGroupMemberListAdpter.setEdit(true);
                } else {
                    if (mTTribalGroupMemberListAdpter != null) {
                        if (TextUtils.isEmpty(mTTribalGroupMemberListAdpter.getSeleteDelete())) {
                            menu_text.setText("管理");
                            mTTribalGroupMemberListAdpter.setEdit(false);
                        } else {
                            showDeleteMembersDialog();
                        }
                    } else {
                        menu_text.setText("管理");
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Confirm sends the comma-joined ids of the checked rows. The label and edit mode are reset
     * later, in getDeleteGroupMemberData, and only when the delete succeeds. Cancel resets them at
     * once, and setEdit(false) clears every check.
     */
    private void showDeleteMembersDialog() {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mTTribalGroupMemberListAdpter != null){
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getDeleteGroupMemberData(group_id, mTTribalGroupMemberListAdpter.getSeleteDelete());
                    Log.e("group_id---->>",group_id+"");
                    Log.e("getMember_list_id---->>",mTTribalGroupMemberListAdpter.getSeleteDelete());
                }
                else {
                    menu_text.setText("管理");
                    if (mTTribalGroupMemberListAdpter != null)
                        mTTribalGroupMemberListAdpter.setEdit(false);
                }
            }

            @Override
            public void cancelClick() {
                menu_text.setText("管理");
                if (mTTribalGroupMemberListAdpter != null)
                    mTTribalGroupMemberListAdpter.setEdit(false);
            }
        }, "删除选中的成员?").showDialog();
    }

}
