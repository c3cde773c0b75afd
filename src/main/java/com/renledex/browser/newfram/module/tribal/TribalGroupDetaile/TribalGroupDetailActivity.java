/*
 * Shows one tribal group's page as a pull-to-refresh list. The group id and title come either from
 * the query parameters of an ACTION_VIEW link or from intent extras. TribalGroupDetailPresenter
 * loads the group detail, its pinned posts, 10-post pages of posts and the report types. Each
 * result comes back through the TribalGroupDetailView built in createPresenter, which fills
 * TribalGroupDetailAdapter. Row actions in the adapter come back through
 * IsendtribalGroupCommentData, which first stores the row position in a field so the matching
 * response can update that row. DBManager is opened in onCreate, records or removes the viewed
 * group, and is closed in onDestroy.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.utils.ResourceUtils;
import com.renledex.browser.newfram.utils.UnicodeUtil;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.game7724.hezi.ui.activity.ThreadActivity;

/**
 * createPresenter hands the presenter an anonymous TribalGroupDetailView, so calls made through
 * mvpPresenter.mvpView, such as showLoading, reach the callbacks defined in that method.
 */
public class TribalGroupDetailActivity extends MvpActivity<TribalGroupDetailPresenter> {

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultsView comNoResultsView;
    /**
     * Created in prepareView; every view callback that fills it also creates and attaches it if it
     * is still null.
     */
    TribalGroupDetailAdapter mTribalGroupDetailAdapter;
    Toolbar toolbar;
    /**
     * Built in prepareView and handed to the adapter; each of its methods shows the spinner and
     * turns the string ids into ints for the presenter.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * id is passed through Integer.parseInt on every request, so it must hold decimal integer
     * text; title is used only for the toolbar.
     */
    String id, title;
    TextView toolbarTitle;
    AppBarLayout mAppBarLayout;
    View backImgView;
    /**
     * Used both as the intent extra key and as the query parameter name in a view link.
     */
    public static final String ID_KEY = "group_id";
    public static final String TITLE_KEY = "TITLE_KEY";
    /**
     * Written by onScroll and read by onScrolled and getScollYDistance to tell whether the header
     * row is still the first one visible.
     */
    int firstVisibleItem = 0;
    /**
     * Only the latest position is kept, so a second handle tap before the first reply arrives
     * makes both replies update the second row.
     */
    int postHandelPosition;
    /**
     * Same single-slot rule as postHandelPosition, used by getPostFavData.
     */
    int postFavposition;
    private TextView start_btn;

    //当前的页码
    private int mCurrentPage = 1;
    /**
     * Created in onCreate before any view callback can call it, and closed in onDestroy.
     */
    DBManager mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_detail_activity);
        com.renledex.browser.game7724.base.Log.e("onCreate-------->>", "onCreate");
        Intent intent = getIntent();
        String action = intent.getAction();
        // A view link carries the id and a group_name query parameter, which goes through
        // UnicodeUtil before it is used as the title; any other launch reads both values from
        // extras.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String uriString = uri.toString();
                com.renledex.browser.game7724.base.Log.e("uri-------->>", uriString);
                id = uri.getQueryParameter(ID_KEY);
                String group_name = uri.getQueryParameter("group_name");
                title = UnicodeUtil.unicodeToString(group_name);
                com.renledex.browser.game7724.base.Log.e("title-------->>", title);
            }
        } else {
            id = getIntent().getStringExtra(ID_KEY);
            title = getIntent().getStringExtra(TITLE_KEY);
            com.renledex.browser.game7724.base.Log.e("getGroup_id-------->>", id);
        }
        // id and title must be set before prepareView, because it puts the title on the toolbar
        // and gives id to the adapter.
        mgr = new DBManager(mActivity);
        prepareView();
        // Only the report types are requested here; the detail and posts are loaded by onResume,
        // which follows onCreate.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGroupReportTypeListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.renledex.browser.game7724.base.Log.e("onResume-------->>", "onResume");
        mvpPresenter.mvpView.showLoading();
        // Runs on every return to the foreground, including right after onCreate. It reloads the
        // detail, the pinned list and the posts from page 1, 10 posts per page, as pull-refresh does.
        mCurrentPage = 1;
        mTribalGroupDetailAdapter.clearGroupPostListData();
        // Pinned posts and page 1 are requested in separate calls, so their replies may arrive in
        // any order.
        mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id));
        mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
        mvpPresenter.getGroupPostListData(Integer.parseInt(id), mCurrentPage, 10);
    }

    /**
     * Must run before onResume, which uses the adapter built at the end of this method.
     */
    private void prepareView() {
        toolbar = initWhiteBackToolbar(title);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        start_btn = (TextView) findViewById(R.id.start_btn);
        backImgView = findViewById(R.id.back_img_view);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        start_btn.setVisibility(View.GONE);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While the header row is first, the title and a solid bar appear only when dy is
                // positive and the scrolled distance passes width/1.45 minus the bar height. For
                // example, a width of 1080 and a bar of 168 give 1080/1.45 ≈ 744.8, so the
                // threshold is about 576.8 px.
                if (firstVisibleItem == 0) {
                    if (dy > 0 && getScollYDistance() > (ResourceUtils.getWidth(mActivity) / 1.45 - mAppBarLayout.getHeight())) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.title_bar_color));
                    } else {
                        toolbarTitle.setVisibility(View.GONE);
                        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                    }
                } else {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.title_bar_color));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The parameter shadows the field, so the outer instance is named explicitly.
                TribalGroupDetailActivity.this.firstVisibleItem = firstVisibleItem;
            }
        });
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(0);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-refresh starts again from page 1 and drops the loaded posts, so the next
                // pages append to a fresh list.
                mCurrentPage = 1;
                mTribalGroupDetailAdapter.clearGroupPostListData();
                mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id));
                mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                mvpPresenter.getGroupPostListData(Integer.parseInt(id), mCurrentPage, 10);
                mvpPresenter.getGroupReportTypeListData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                android.util.Log.e("tag", "======onLoadMoreItems0");
                // The page is advanced before the request, so the first load-more after a refresh
                // asks for page 2.
                mCurrentPage++;
                mvpPresenter.getGroupPostListData(Integer.parseInt(id), mCurrentPage, 10);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // The first argument is true here and after each non-empty page, and false only when a
        // page comes back empty, the signal this screen gives that paging has ended.
        ptrrvRecyclerView.onFinishLoading(true, false);

        // Unlike pull-refresh, this retry neither resets mCurrentPage nor clears the posts, so it
        // asks again for the page last requested.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id));
                mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                mvpPresenter.getGroupPostListData(Integer.parseInt(id), mCurrentPage, 10);
                mvpPresenter.getGroupReportTypeListData();
            }
        });
        // The bar starts transparent with the title hidden, matching the top-of-list state that
        // onScrolled keeps.
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        toolbarTitle.setVisibility(View.GONE);
        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        mIsendtribalGroupCommentData = new IsendtribalGroupCommentData() {
            @Override
            public void joinGroup(String group_id, int position) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(group_id));
            }

            @Override
            public void postFav(String group_id, String post_id, int position) {
                // Saved before the request so getPostFavData knows which row to change.
                postFavposition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getPostFavData(Integer.parseInt(group_id), Integer.parseInt(post_id));
            }

            @Override
            public void postReport(String group_id, String post_id, String type_id) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.PostReportData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type_id));
            }

            @Override
            public void postHandel(String group_id, String post_id, String type, int position) {
                // Saved before the request so PostHandelData knows which row to refresh.
                postHandelPosition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.PostHandelData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type));
            }
        };

        // The else branch keeps an adapter that already exists and only swaps in the callback.
        if (mTribalGroupDetailAdapter == null) {
            mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
            ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
            mTribalGroupDetailAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
        } else {
            mTribalGroupDetailAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
        }
    }

    @Override
    protected TribalGroupDetailPresenter createPresenter() {
        return new TribalGroupDetailPresenter(new TribalGroupDetailView() {
            @Override
            public void getTribalGroupDetailData(final TribalGroupDetailModel model) {
                // Every reply stops the pull indicator, because a refresh sends several requests
                // and any one may finish it.
                ptrrvRecyclerView.setOnRefreshComplete();
                if (model == null || model.getData() == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    mTribalGroupDetailAdapter.setTribalGroupDetailData(model.getData());
                    // Status "0" means the toast reports the group as disbanded. The group is
                    // removed from the local store, MainActivity is opened with the extra
                    // "TribalGroupIntroActivity" set to 1, and this screen closes.
                    if (model.getData().getStatus().equals("0")) {
                        mgr.deleteTribalGroupSameGroupId(model.getData().getGroup_id());
                        toastShow("亲,该部落已解散,不能再查看囖,你可以逛逛其他部落吧！");
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra("TribalGroupIntroActivity", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other status records the group as viewed in the local store.
                        mgr.addLookTribalGroup(model.getData());
                    }
                    // The post button appears only after a detail arrives. Its click reads
                    // is_member from the model of that reply until the next detail load: "1" opens
                    // ThreadActivity with the group id, anything else shows a toast.
                    start_btn.setVisibility(View.VISIBLE);
                    start_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model.getData().getIs_member().equals("1")) {
                                startActivity(new Intent(mActivity, ThreadActivity.class).putExtra("groupId", Integer.parseInt(id)));
                            } else {
                                toastShow("您未加入该部落，不能发帖哦！");
                            }
                        }
                    });
                }
            }

            @Override
            public void getGroupToPostListData(TribalGroupTopListModel model) {
                ptrrvRecyclerView.setOnRefreshComplete();
                if (model == null) {
                    Toast.makeText(TribalGroupDetailActivity.this, "model is null", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty pinned list tells the adapter to show its no-data state instead of
                    // replacing the pinned rows.
                    if (model.getData().size() == 0) {
                        mTribalGroupDetailAdapter.setTOPAdaterNoDataNotifyDataSetChanged();
                    } else {
                        if (mTribalGroupDetailAdapter == null) {
                            mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                            ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                        }
                        mTribalGroupDetailAdapter.setTopGroupListData(model.getData());
                    }
                }
            }

            @Override
            public void getGroupPostListData(TribalGrouppostListModel model) {
                ptrrvRecyclerView.setOnRefreshComplete();
                if (model == null) {
                    Toast.makeText(TribalGroupDetailActivity.this, "model is null", Toast.LENGTH_SHORT).show();
                    // Load-more is completed on both branches so the footer never stays in its
                    // loading state after a reply.
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                } else {
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                    android.util.Log.e("tag", "=========" + model.getData().size());
                    // An empty page ends paging; a non-empty one is appended, and paging stays on.
                    if (model.getData().size() == 0) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                    } else {
                        if (mTribalGroupDetailAdapter == null) {
                            mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                            ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                        }
                        mTribalGroupDetailAdapter.setGroupPostListData(model.getData());
                        ptrrvRecyclerView.onFinishLoading(true, false);
                    }
                }
            }

            @Override
            public void PostReportData(EnterGroupModel model) {
                // The adapter's report UI is closed before the null check, so it closes even when
                // the reply is null.
                mTribalGroupDetailAdapter.setTribalGroupDetailListAdapterCancle();
                if (model != null) {
                    com.renledex.browser.game7724.base.Log.e("PostReportData------>>>", model.getMsg());
                    if (model.getData().getResult() == 1) {
                        toastShow("举报成功！");
                    } else {
                        toastShow("举报失败，请稍后再试！");
                    }
                }
            }

            @Override
            public void PostHandelData(PostHandleModel model) {
                // Only code 1 with result 1 counts as success; the type text then picks the
                // action: delete, pin or unpin. Each of these refreshes the stored row.
                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("删除")) {
                            toastShow("删除帖子成功！");
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                        } else if (model.getData().getType().equals("置顶")) {
                            toastShow("置顶帖子成功！");
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                            // A pin also reloads the pinned list, so the new pinned post shows
                            // there as well.
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        } else if ((model.getData().getType().equals("取消置顶"))) {
                            toastShow("取消置顶帖子成功！");
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                        }
                    } else {
                        toastShow("提交失败，请稍后再试！");
                    }
                } else if (model != null && model.getCode() < 0) {
                    toastShow(model.getMsg());
                }
                if (model != null) {
                    com.renledex.browser.game7724.base.Log.e("PostHandelData------>>>", model.getMsg());
                    com.renledex.browser.game7724.base.Log.e("PostHandelData------>>>", model.getCode() + "");
                }
            }

            @Override
            public void getGroupReportTypeListData(ReportTypeModel model) {
                // An empty or null reply leaves any report types the adapter already has.
                if (model != null && !model.getData().isEmpty()) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    mTribalGroupDetailAdapter.setGroupReportTypeListData(model.getData());
                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {
                if (model != null) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    // Result 1 marks the user as joined in the adapter, 0 means the join failed,
                    // and any other value is shown as already being a member.
                    if (model.getData().getResult() == 1) {
                        mTribalGroupDetailAdapter.setJoinedData();
                        toastShow("加入部落成功!");
                    } else if (model.getData().getResult() == 0) {
                        toastShow("加入部落失败！！！");
                    } else {
                        toastShow("您之前就是该部落成员！");
                    }
                }
            }

            @Override
            public void getPostFavData(PostFavModel model) {

                if (model != null) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    // On success, the type text chooses +1 for a like and -1 for anything else at
                    // the saved row; result 0 shows a failure toast, and other results change
                    // nothing.
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("点赞")) {
                            mTribalGroupDetailAdapter.setPostFavData(postFavposition, 1);
                            toastShow("点赞成功!");
                        } else {
                            mTribalGroupDetailAdapter.setPostFavData(postFavposition, -1);
                            toastShow("取消点赞成功!");
                        }
                    } else if (model.getData().getResult() == 0) {
                        toastShow("点赞失败，请稍后再试！");
                    }
                }
            }

            // Any failed request hides the spinner, stops the refresh and shows the no-results
            // view, whose click retries.
            @Override
            public void getDataFail(String msg) {
                hideLoading();
                com.renledex.browser.game7724.base.Log.e("getDataFail---->>", msg);
                ptrrvRecyclerView.setOnRefreshComplete();
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                ptrrvRecyclerView.setOnRefreshComplete();
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Estimates the scroll offset as position times the first visible child's height minus its
     * top, which assumes every row above has that same height. At position 0 with top -300 the
     * result is 300; at position 2 with height 400 and top -100 it is 900. If the child isn't laid
     * out, half the screen width is returned.
     */
    public int getScollYDistance() {
        int position = firstVisibleItem;
        int distance;
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrrvRecyclerView.getLayoutManager();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            distance = ResourceUtils.getWidth(mActivity) / 2;
        } else {
            int itemHeight = firstVisiableChildView.getHeight();
            distance = (position) * itemHeight - firstVisiableChildView.getTop();
        }
        return distance;
    }


    @Override
    protected void onDestroy() {
        // The database is closed after super.onDestroy, and no callback reached after this point
        // may use mgr.
        super.onDestroy();
        mgr.closeDB();
    }
}
