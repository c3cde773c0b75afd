/*
 * Shows one forum thread with its comments and handles replying, emoji input, praising, reporting
 * and moderator actions, sending every request through ThreadDetailPresenter and receiving the
 * results in the ThreadDetailView callbacks. onCreate reads groupId and threadId from the intent
 * and builds a header item (title, author, counts and a WebView for the body) placed above a paged
 * comment list. It then loads the body page and asks for the thread detail; onGetThreadDetail
 * fills the header and chains the request for comment page currentPage. onGetThreadComments merges
 * each page into the shared comments list, kept sorted newest first, while pull-to-refresh resets
 * currentPage to 1 and restarts that chain.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game7724.hezi.adapter.EmojIconAdapter;
import com.renledex.game7724.hezi.adapter.HeaderAndFooterWrapper;
import com.renledex.game7724.hezi.adapter.ReportTypesAdapter;
import com.renledex.game7724.hezi.adapter.ThreadCommentAdapter;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;
import com.renledex.game7724.hezi.entity.ReportType;
import com.renledex.game7724.hezi.presenter.ThreadDetailPresenter;
import com.renledex.game7724.hezi.ui.mvp.ThreadDetailView;
import com.renledex.game7724.hezi.utils.DensityUtil;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 帖子详情
 */
@ContentViewInject(name = "activity_thread_detail")
public class ThreadDetailActivity extends BaseActivity<ThreadDetailPresenter> implements ThreadDetailView{

    /**
     * Returned by getPrintTag, so every printInfo call in this activity is logged under the simple
     * class name.
     */
    private final String TAG = getClass().getSimpleName();

    /**帖子id*/
    private int threadId = 0;

    /**小组id*/
    private int groupId = 0;

    /**列表view*/
    @ViewInject(name = "view_thread_detail_pullToRefresh")
    private PullToRefreshRecyclerView refreshListView;

    /**列表head*/
    private View listviewHead;

    private ImageView iviewHead;
    private TextView tviewnickName;
    private TextView tviewCreateTime;
    private TextView tviewbrowserNum;
    private TextView tviewCommentNum;
    private TextView tviewTTitle;
    /**
     * Shows the thread body as a server page; wbProgressBar sits beside it in the header and
     * follows its loading progress.
     */
    private WebView webviewContent;
    private ProgressBar wbProgressBar;

    /**帖子评论*/
    private List<ThreadComment> comments;

    /**
     * Wraps ThreadCommentAdapter so listviewHead is the first list item; adapter positions are
     * therefore offset from indexes in comments, which onSendThreadComment accounts for when
     * scrolling.
     */
    private HeaderAndFooterWrapper commentsAdapter;

    /**每页评论数*/
    private final int PAGE_SIZE = 15;

    /**当前页数,从1开始*/
    private int currentPage = 1;

    /**输入发送内容*/
    @ViewInject(name = "edit_thread_detail_comment")
    private EditText editSendComment;

    /**发送按钮*/
    @ViewInject(name = "btn_thread_detail_send" , onClickMethod = Methods.ON_CLICK_SEND)
    private Button btnSend;

    /**切换到键盘的图标*/
    @ViewInject(name = "iview_thread_detail_keyboard" , onClickMethod = Methods.ON_CLICK_KEYBOARD)
    private ImageView iviewKeyboard;

    /**切换到表情的图标*/
    @ViewInject(name = "iview_thread_detail_em" , onClickMethod = Methods.ON_CLICK_EM)
    private ImageView iviewEm;

    /**
     * Both request codes go to checkStoragePermissions and are matched again in
     * onRequestPermissionsResult, so the praise or send that needed the permission can run once it
     * is granted.
     */
    private final int REQUEST_CODE_THREADS_PRAISE = 1;
    private final int REQUEST_CODE_THREADS_SEND = 2;

    /**帖子的顶  影藏*/
    @ViewInject(name = "view_thread_detail_praise")
    private View praiseView;

    /**表情列表*/
    @ViewInject(name = "gridview_thread_detail_emojicon")
    private RecyclerView gridViewEmojicon;

    /**
     * Filled from People.DATA in onCreate; grid click positions index straight into this list.
     */
    private List<EmojIcon> emojIcons;

    /**返回按钮*/
    @ViewInject(name = "btn_thread_detail_back" , onClickMethod = Methods.ON_CLICK_BACK)
    private View btnBack;

    /**
     * 打开更多操作
     * */
    @ViewInject(name = "view_thread_detail_opt_thread")
    private View optThreadView;

    /**更多操作按钮*/
    @ViewInject(name = "btn_thread_detail_opt" , onClickMethod = Methods.ON_CLICK_OPT)
    private View btnOpt;

    /**管理员置顶*/
    @ViewInject(name = "tview_thread_detail_top_thread" , onClickMethod = Methods.ON_CLICK_TOP_THREAD)
    private View viewTopThread;

    /**管理员取消置顶*/
    @ViewInject(name = "tview_thread_detail_top_not_thread" , onClickMethod = Methods.ON_CLICK_TOP_NOT_THREAD)
    private View viewNotTopThread;

    /**管理员删除帖子*/
    @ViewInject(name = "tview_thread_detail_del_thread" , onClickMethod = Methods.ON_CLICK_DEL_THREAD)
    private View viewDelThread;

    /**用户举报帖子*/
    @ViewInject(name = "view_thread_detail_report_thread" , onClickMethod = Methods.ON_CLICK_REPORT_THREAD)
    private View viewReportThread;

    /**举报类型列表*/
    private List<ReportType> reportTypes;

    /**举报类型*/
    @ViewInject(name = "view_thread_detail_choice_report_types")
    private View viewReportTypes;

    /**取消选择举报类型*/
    @ViewInject(name = "tview_thread_detail_choice_reporttype_cancel" , onClickMethod = Methods.ON_CLICK_CANCEL_CHOICE_REPORT_TYPE)
    private View viewReportTypesCancel;

    /**举报类型列表*/
    @ViewInject(name = "listview_thread_detail_report_types")
    private RecyclerView listviewReportTypes;

    /**
     * Shows the reportTypes list, which starts empty and is filled by onGetReportTypes.
     */
    private ReportTypesAdapter reportTypesAdapter;

    /**顶点赞数*/
    @ViewInject(name = "tview_thread_detail_praise_num")
    private TextView tviewPraiseNum;

    /**顶点赞*/
    @ViewInject(name = "iview_thread_detail_praise" , onClickMethod = Methods.ON_CLICK_PRAISE)
    private ImageView iviewPraise;

    /**取消下拉操作*/
    @ViewInject(name = "tview_thread_detail_opt_cancel" , onClickMethod = Methods.ON_CLICK_CANCEL_BOTTOM)
    private TextView tviewOptCancel;

    /**根视图*/
    @ViewInject(name = "view_thread_detail_root")
    private View rootView;

    /**错误提示*/
    @ViewInject(name = "tview_hezhi_load_result_error")
    private TextView resultTView;

    /**标题*/
    @ViewInject(name = "tview_thread_detail_title")
    private TextView tviewGTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refreshListView, rootView and mPresenter are used below without being assigned in this
        // class, so the base onCreate has to run before anything else here.
        super.onCreate(savedInstanceState);
        // A missing extra leaves the id at 0; both ids are passed as they are to every presenter
        // call.
        groupId = getIntent().getIntExtra("groupId" , 0);
        threadId = getIntent().getIntExtra("threadId" , 0);
        // Inflated with no parent because the wrapper adds it to the list as a header item.
        listviewHead = getLayoutInflater().inflate(getResId("layout_thread_detail_listview_head"), null);
        tviewTTitle = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_t_title"));
        iviewHead = (ImageView) listviewHead.findViewById(getResId("iview_thread_detail_createor_head"));
        tviewnickName = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_nickName"));
        tviewCreateTime = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_createTime"));
        tviewbrowserNum = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_browser_num"));
        wbProgressBar = (ProgressBar) listviewHead.findViewById(getResId("progressBar_thread_detail_webview"));
        webviewContent = (WebView) listviewHead.findViewById(getResId("webview_thread_detail_content"));
        tviewCommentNum = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_comment_num"));

        // Must come before loadUrl at the end of onCreate so the first page load already uses
        // these settings and clients.
        initWebView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(getResId("item_list_line_bg")));
        refreshListView.setSwipeEnable(true);
        refreshListView.setLayoutManager(mLayoutManager);
        refreshListView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Adds the footer that drives the load-more callback set up further down.
        refreshListView.addDefaultFootDownView();
        // The same list instance is handed to the adapter and later changed in place, so it must
        // never be reassigned or the adapter would keep showing the old list.
        comments = new ArrayList<>();
        ThreadCommentAdapter adapter = new ThreadCommentAdapter(this , comments);
        commentsAdapter = new HeaderAndFooterWrapper(adapter);
        commentsAdapter.addHeaderView(listviewHead);
        refreshListView.setAdapter(commentsAdapter);
        refreshListView.setScrollContainer(true);
        refreshListView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting currentPage to 1 before fetching the detail matters: onGetThreadDetail
                // then asks for page 1, and onGetThreadComments clears the old comments only when
                // currentPage is 1.
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        mPresenter.getThreadDetail(threadId);
                    }
                } , 200);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        refreshListView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener(){

            @Override
            public void onLoadMoreItems() {
                // Runs after a 200 ms delay, posted on the list view so it runs on the UI thread.
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging stops when currentPage reaches the page count carried by the
                        // oldest loaded comment (one from the server, not the user's own newest);
                        // for example, with a max of 3 and currentPage 3, the message is shown and
                        // no request is sent. With no comments loaded, there is no page count, so
                        // the page is always advanced.
                        if (comments.size() > 0){
                            if (currentPage >= comments.get(comments.size() - 1).getMaxSumPage()){
                                //已经加载完
                                showMsg("已加载完毕");
                                // No request is sent in this branch, so nothing else would end the
                                // loading indicators; they are ended here.
                                refreshListView.setOnLoadMoreComplete();
                                refreshListView.setOnRefreshComplete();
                            } else {
                                //需要继续加载
                                currentPage ++;
                                mPresenter.getThreadComments(threadId , currentPage , PAGE_SIZE);
                            }
                        } else {
                            currentPage ++;
                            mPresenter.getThreadComments(threadId , currentPage , PAGE_SIZE);
                        }
                    }
                } , 200);
            }
        });

        // Runs on every layout pass and guesses whether the soft keyboard is open from how much
        // shorter rootView is than the window's root view; for example, on a 1920 px tall screen
        // the threshold is 640 px, so a keyboard taking 800 px counts as open and the send button
        // replaces the praise bar.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = rootView.getRootView().getHeight()
                                - rootView.getHeight();
                        if (heightDiff > (getResources().getDisplayMetrics().heightPixels/3)) {
                            // 如果高度差超过整个屏幕的 1/3 则认为是软件盘唤醒了
                            btnSend.setVisibility(View.VISIBLE);
                            praiseView.setVisibility(View.GONE);
                        } else {
                            // With the keyboard closed, the send button stays only while there is
                            // text to send or the emoji grid is open; otherwise the praise bar
                            // comes back.
                            if (editSendComment.getText().toString().trim().isEmpty()){
                                //输入框没有内容
                                if (gridViewEmojicon.getVisibility() == View.VISIBLE){
                                    //表情键盘视图可见
                                    btnSend.setVisibility(View.VISIBLE);
                                    praiseView.setVisibility(View.GONE);
                                } else {
                                    btnSend.setVisibility(View.GONE);
                                    praiseView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //输入框有内容
                                btnSend.setVisibility(View.VISIBLE);
                                praiseView.setVisibility(View.GONE);
                            }
                        }
                    }
                });

        emojIcons = new ArrayList<>();
        for (EmojIcon item : People.DATA){
            emojIcons.add(item);
        }

        EmojIconAdapter emojIconAdapter = new EmojIconAdapter(this , emojIcons);
        emojIconAdapter.setOnItemClickListener(new EmojIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The key is mapped to a drawable name; with no drawable the emoji is appended as
                // plain text, otherwise the same emoji text is appended with an image span over
                // it, so the text later sent stays the emoji characters.
                EmojIcon item = emojIcons.get(position);
                String resName = EmojIconUtil.getResName(item.getKey());
                if (resName.isEmpty()){
                    editSendComment.append(item.getEmoji());
                } else {
                    // The image is sized to 30 dp, converted to pixels for the current screen
                    // density.
                    EmojIconSpan emojIconSpan = new EmojIconSpan(ThreadDetailActivity.this , item.getEmoji() , getResId(resName) , DensityUtil.dip2px(ThreadDetailActivity.this,30) , 0);
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getEmoji());
                    // Exclusive on both ends, so text typed right next to the emoji is not pulled
                    // into the span.
                    builder.setSpan(emojIconSpan , 0 , builder.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editSendComment.append(builder);
                }
            }
        });

        gridViewEmojicon.setAdapter(emojIconAdapter);
        // Lays the emoji grid out nine per row.
        gridViewEmojicon.setLayoutManager(new GridLayoutManager(this , 9));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listviewReportTypes.setLayoutManager(layoutManager);

        // Tapping the input closes the emoji grid so it does not share the screen with the soft
        // keyboard.
        editSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiconView();
            }
        });

        // Losing focus also closes the grid, so it never stays open without the input.
        editSendComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    hideEmojiconView();
                }
            }
        });

        reportTypes = new ArrayList<>();
        reportTypesAdapter = new ReportTypesAdapter(this , reportTypes);
        reportTypesAdapter.setOnItemClickListener(new ReportTypesAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Picking a type closes the type list and the parent layout of viewTopThread
                // before sending the report with that type's id; the result comes back in
                // onReportThread.
                viewReportTypes.setVisibility(View.GONE);
                LinearLayout playout = (LinearLayout) viewTopThread.getParent();
                playout.setVisibility(View.GONE);
                mPresenter.reportThread(groupId , threadId , reportTypes.get(position).getId());
            }
        });

        listviewReportTypes.setAdapter(reportTypesAdapter);

        // Body content is loaded from the server page for this thread id, while the detail request
        // below runs at the same time and fills the rest of the header.
        webviewContent.loadUrl(AppConf.server("http://www.gamebox.example/app/v2/html/postdetail?id=" + threadId));
        mPresenter.getThreadDetail(threadId);

    }

    @Override
    protected ThreadDetailPresenter createPresenter() {
        // The activity is passed both as the context and as the ThreadDetailView that receives
        // results.
        return new ThreadDetailPresenter(this , this);
    }


    /**
     * 返回
     * */
    @MethodInject(method = Methods.ON_CLICK_BACK)
    private void backOnClick(View view){
        // Shares back() with the system back key, so both close open panels before leaving.
        back();
    }

    /**
     * 更多
     * */
    @MethodInject(method = Methods.ON_CLICK_OPT)
    private void moreOptOnClick(View view){
        // While the report type list is open, a tap on this button only closes that list;
        // otherwise it toggles the options panel, treating INVISIBLE like VISIBLE so the tap hides
        // it.
        if (viewReportTypes.getVisibility() != View.GONE){
            //如果举报类型打开则屏蔽点击该按钮
            viewReportTypes.setVisibility(View.GONE);
        } else {
            if (optThreadView.getVisibility() != View.VISIBLE && optThreadView.getVisibility() != View.INVISIBLE)
                optThreadView.setVisibility(View.VISIBLE);
            else
                optThreadView.setVisibility(View.GONE);
        }
    }

    /**
     * 输入表情
     * */
    @MethodInject(method = Methods.ON_CLICK_EM)
    private void insertEmOnClick(View view){
        //点击表情后，影藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // The keyboard is hidden first.
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // Showing the grid 200 ms later gives the keyboard time to go away, so the grid and
        // keyboard are not on screen together.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmojiconView();
            }
        } , 200);
    }

    /**
     * 切换到键盘
     * */
    @MethodInject(method = Methods.ON_CLICK_KEYBOARD)
    private void keyboardOnClick(View view){
        hideEmojiconView();
        //显示软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Switches back from emoji input by closing the grid and forcing the keyboard open on the
        // comment field.
        imm.showSoftInput(editSendComment, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 发送
     * */
    @MethodInject(method = Methods.ON_CLICK_SEND)
    private void sendOnClick(View view){
        // When checkStoragePermissions returns false, onRequestPermissionsResult with this code
        // repeats the same empty-content check and sends once the permission is granted. Content
        // is trimmed, so input of only spaces counts as empty.
        if (checkStoragePermissions(REQUEST_CODE_THREADS_SEND , "存储卡读写权限被禁用，请在权限管理修改")) {
            //已获取存储卡权限
            String content;
            if (editSendComment.getText() == null)
                content = "";
            else
                content = editSendComment.getText().toString().trim();
            if (content.isEmpty()) {
                //内容为空
                showMsg("内容不能为空");
            } else {
                mPresenter.sendThreadComment(groupId, threadId, content);
            }
        }
    }

    /**
     * 顶
     * */
    @MethodInject(method = Methods.ON_CLICK_PRAISE)
    private void praiseOnClick(View view){
        // Same permission gate as sending; a later grant is replayed in
        // onRequestPermissionsResult.
        if (checkStoragePermissions(REQUEST_CODE_THREADS_PRAISE , "存储卡读写权限被禁用，请在权限管理修改")) {
            mPresenter.praiseThread(groupId, threadId);
        }
    }

    /**
     * 取消
     * */
    @MethodInject(method = Methods.ON_CLICK_CANCEL_BOTTOM)
    private void cancelBottomOnClick(View view){
        // Closes both drop-down panels at once.
        optThreadView.setVisibility(View.GONE);
        viewReportTypes.setVisibility(View.GONE);
    }

    /**
     * 删除帖子
     * */
    @MethodInject(method = Methods.ON_CLICK_DEL_THREAD)
    private void delThreadOnClick(View view){
        // Result arrives in onDelThread, which closes the activity on success.
        mPresenter.delThread(groupId , threadId);
    }

    /**
     * 置顶
     * */
    @MethodInject(method = Methods.ON_CLICK_TOP_THREAD)
    private void topThreadOnClick(View view){
        // Result arrives in onTopThread, which switches the option to un-top.
        mPresenter.topThread(groupId , threadId);
    }

    /**
     * 取消置顶
     * */
    @MethodInject(method = Methods.ON_CLICK_TOP_NOT_THREAD)
    private void notTopThreadOnClick(View view){
        // Result arrives in onUnTopThread, which switches the option back to top.
        mPresenter.unTopThread(groupId , threadId);
    }

    /**
     * 举报
     * */
    @MethodInject(method = Methods.ON_CLICK_REPORT_THREAD)
    private void reportThreadOnClick(View view){
        // Report types are fetched only while the cached list is empty; once onGetReportTypes has
        // filled it, later taps just show it again.
        if (reportTypes.size() == 0)
            mPresenter.getReportTypes();
        else {
            viewReportTypes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消
     * */
    @MethodInject(method = Methods.ON_CLICK_CANCEL_CHOICE_REPORT_TYPE)
    private void cancelChoiceReportTypeOnClick(View view){
        viewReportTypes.setVisibility(View.GONE);
    }

    @Override
    public void onDelThread(NormalResult result) {
        //删除帖子
        showMsg(result.getMsg());
        // The server message is shown either way; the screen closes only when the delete worked.
        if (result.isSeccuss()){
            finish();
        }
    }

    @Override
    public void onTopThread(TopThreadResult result) {
        // The buttons change only when the reply both succeeds and says the thread is now topped;
        // the panel then offers the opposite action next time and closes.
        if ("置顶".equals(result.getType()) && result.isSeccuss()){
            //该帖子已经置顶
            viewTopThread.setVisibility(View.GONE);
            viewNotTopThread.setVisibility(View.VISIBLE);
            optThreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnTopThread(TopThreadResult result) {
        // Mirror of onTopThread: on a matching success reply the top option returns and the panel
        // closes.
        if ("取消置顶".equals(result.getType()) && result.isSeccuss()){
            //取消该帖子置顶
            viewTopThread.setVisibility(View.VISIBLE);
            viewNotTopThread.setVisibility(View.GONE);
            optThreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetReportTypes(ReportTypeResult result) {
        //获取举报类型结果
        if (result.isSeccuss()){
            viewReportTypes.setVisibility(View.VISIBLE);
            // Clearing before addAll keeps a repeated fetch from adding duplicates.
            reportTypes.clear();
            reportTypes.addAll(result.getReportTypes());
            reportTypesAdapter.notifyDataSetChanged();
        } else {
            // On failure the list stays hidden and the cached types are left as they were.
            showMsg(result.getMsg());
            viewReportTypes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReportThread(NormalResult result) {
        //举报帖子结果
        showMsg(result.getMsg());
        // The type list is closed only on success; the message is always shown.
        if (result.isSeccuss()){
            viewReportTypes.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean flag = false;
        // Only the first grant result is checked; the request code then decides which action to
        // replay.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            flag = true;
        }
        switch (requestCode){
            case REQUEST_CODE_THREADS_PRAISE: {
                if (flag){
                    mPresenter.praiseThread(groupId, threadId);
                }
                break;
            }
            case REQUEST_CODE_THREADS_SEND: {
                // Text is read at grant time, not at the earlier tap, so edits made while the
                // permission dialog was up are what get sent.
                if (flag){
                    String content;
                    if (editSendComment.getText() == null)
                        content = "";
                    else
                        content = editSendComment.getText().toString().trim();
                    if (content.isEmpty()) {
                        //内容为空
                        showMsg("内容不能为空");
                    } else {
                        mPresenter.sendThreadComment(groupId, threadId, content);
                    }
                }
                break;
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each press is checked against the open panels before normal dispatch, so a tap outside
        // the emoji grid, the input or a drop-down closes it and the same tap still reaches its
        // target.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){

            if (isShouldHideView(gridViewEmojicon, ev)) {
                hideEmojiconView();
            }


            if (isShouldHideView(editSendComment, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // When the report type list is open it is handled alone, and the options panel under
            // it is left as it is.
            if (viewReportTypes.getVisibility() != View.GONE){
                if (isShouldHideView(viewReportTypes, ev))
                    viewReportTypes.setVisibility(View.GONE);
            } else {
                if (optThreadView.getVisibility() != View.GONE){
                    // Touches on btnOpt are excluded so the button's own toggle in moreOptOnClick
                    // handles them, instead of the panel being closed here and reopened by the
                    // click.
                    if (isShouldHideView(optThreadView, ev) && isShouldHideView(btnOpt, ev))
                        optThreadView.setVisibility(View.GONE);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;

        }
        return onTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Closes only the topmost open panel in this order: emoji grid, report types, options; the
     * activity finishes only when none is open.
     */
    private void back(){
        if(gridViewEmojicon.getVisibility() != View.GONE){
            //表情键盘可见，影藏
            hideEmojiconView();
        } else if (viewReportTypes.getVisibility() != View.GONE){
            //举报类型可见，影藏
            viewReportTypes.setVisibility(View.GONE);
        } else if (optThreadView.getVisibility() != View.GONE){
            //更多操作视图可见，影藏
            optThreadView.setVisibility(View.GONE);
        } else
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle callbacks here only log through printInfo under TAG.
        printInfo("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        printInfo("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        printInfo("onStop");
    }

    @Override
    public void finish() {
        // Only calls the base finish.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        printInfo("onNewIntent");
    }

    @Override
    public void onGetThreadDetail(ThreadDetailResult result) {
        // Both indicators end before success is checked, so a failed refresh does not leave a
        // spinner running.
        refreshListView.setOnRefreshComplete();
        refreshListView.onFinishLoading(true, false);
        if (!result.isSeccuss()){
            showMsg(result.getMsg());
        } else {
            tviewGTitle.setText(result.getGroupName());
            tviewTTitle.setText(result.getTitle());
            // "0" offers topping, "1" offers un-topping, and any other value hides the whole row
            // that holds both options.
            if ("0".equals(result.getTopThread())){
                //未置顶
                viewTopThread.setVisibility(View.VISIBLE);
                viewNotTopThread.setVisibility(View.GONE);
            } else if ("1".equals(result.getTopThread())){
                //已经置顶,可以取消置顶
                viewTopThread.setVisibility(View.GONE);
                viewNotTopThread.setVisibility(View.VISIBLE);
            } else {
                //不可操作置顶
                LinearLayout playout = (LinearLayout) viewTopThread.getParent();
                playout.setVisibility(View.GONE);
            }
            // Delete and report options appear only when the server allows them for this user.
            viewDelThread.setVisibility(result.isCanDel() ? View.VISIBLE : View.GONE);
            viewReportThread.setVisibility(result.isCanReport() ? View.VISIBLE : View.GONE);

            // The avatar shows a default image while loading and on error, and is cropped to a
            // circle; the URL itself is the transformation id.
            Glide.with(this).load(result.getHeadImg())
                    .placeholder(getResId("hezhi_user_avatar"))
                    .error(getResId("hezhi_user_avatar"))
                    .transform(new RoundBitmapTransformation(this , result.getHeadImg()))
                    .into(iviewHead);
            tviewnickName.setText(result.getNickName());
            tviewCreateTime.setText(TimeUtil.formatTime(result.getCreateTime()));
            tviewbrowserNum.setText(result.getBrowserNum()+"");
            tviewCommentNum.setText(result.getCommentNum()+"");
            tviewPraiseNum.setText(result.getPraiseNum()+"");
            // The tag records the praised state next to the icon, "1" for praised and "0" for not.
            if (result.isPraise()){
                iviewPraise.setTag("1");
                iviewPraise.setImageResource(getResId("hezhi_btn_praise_yes_bg"));
            } else {
                iviewPraise.setTag("0");
                iviewPraise.setImageResource(getResId("hezhi_btn_praise_no_bg"));
            }

            int pixels = getResources().getDisplayMetrics().widthPixels;

            StringBuilder bui = new StringBuilder();
            bui.append("<!DOCTYPE HTML>").append("<html>")
                    .append("<head>")
                    .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">  ")
                    .append("</head>")
                    .append("<body>").append(result.getContent().trim().isEmpty() ? "暂无内容" : result.getContent()).append("</body>")
                    .append("</html>");
            refreshListView.onFinishLoading(true, false);

            //开始获取评论信息
            mPresenter.getThreadComments(threadId , currentPage , PAGE_SIZE);
        }
    }

    @Override
    public void onGetThreadComments(ThreadCommentsResult result) {
        refreshListView.setOnRefreshComplete();
        refreshListView.onFinishLoading(true, false);
        if (!result.isSeccuss()){
            showMsg(result.getMsg());
        } else {
            // Page 1 replaces the list, so a refresh drops the old comments before the new page is
            // added.
            if (currentPage == 1) {
                comments.clear();
                commentsAdapter.notifyAllDataSetChanged();
            }

            // An empty page leaves the list as it was. Sorting after each page keeps the whole
            // list newest first, so its last element is always the oldest loaded comment, which
            // load-more reads the page count from.
            if (result.getComments().size() > 0) {
                comments.addAll(result.getComments());
                sortComments();
                commentsAdapter.notifyAllDataSetChanged();
            }
            refreshListView.onFinishLoading(true, false);
            // Logs the current page against the page count from the server.
            printInfo(currentPage + " " + result.getSumPage());
        }
    }

    @Override
    public void onSendThreadComment(ThreadComment result) {
        // The new comment itself is the result, carrying its success flag and message.
        if (!result.isSeccuss()){
            showMsg(result.getMsg());
        } else {
            editSendComment.setText("");
            // The user's own comment is added locally and sorted into place without reloading any
            // page.
            comments.add(result);
            sortComments();
            commentsAdapter.notifyAllDataSetChanged();
            refreshListView.post(new Runnable() {
                @Override
                public void run() {
                    // itemCount minus comments.size() is the number of wrapper items outside the
                    // comment list; for example, with one header and 10 comments, itemCount is 11,
                    // so the comment at index 0 maps to position 1. Posting lets the list process
                    // the data change before scrolling.
                    refreshListView.scrollToPosition(commentsAdapter.getItemCount() - comments.size() + comments.indexOf(result));
                }
            });
            // The shown count is raised by one locally instead of asking for the detail again.
            tviewCommentNum.setText("" + (Integer.parseInt(tviewCommentNum.getText().toString()) + 1));
            //隐藏软键盘
            hideEmojiconView();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPraiseThread(PraiseThreadResult result) {
        if (!result.isSeccuss()){
            showMsg(result.getMsg());
        } else {
            // Type "点赞" means a praise was added; any other success reply is treated as removing
            // it, and the count is held at no lower than 0, so a shown 0 stays "0" instead of
            // "-1".
            if ("点赞".equals(result.getType())){
                //点赞成功
                int num = (Integer.parseInt(tviewPraiseNum.getText().toString()) + 1);
                tviewPraiseNum.setText(""+num);
                iviewPraise.setTag("1");
                iviewPraise.setImageResource(getResId("hezhi_btn_praise_yes_bg"));
            } else {
                int num = (Integer.parseInt(tviewPraiseNum.getText().toString()) - 1);
                tviewPraiseNum.setText(num >= 0 ? ""+num : "0");
                iviewPraise.setTag("0");
                iviewPraise.setImageResource(getResId("hezhi_btn_praise_no_bg"));
            }
        }
    }

    /**
     * 排序
     * */
    private void sortComments(){
        // Sorts in place, newest first.
        Collections.sort(comments, new Comparator<ThreadComment>() {
            @Override
            public int compare(ThreadComment o1, ThreadComment o2) {
                // A positive result puts o2 first; for example, creation times 100 and 200 give
                // 100, so the comment at 200 comes before the one at 100.
                return o2.getCreateTime() - o1.getCreateTime();
            }
        });
    }

    /**
     * 初始化webview属性
     * */
    @SuppressWarnings("all")
    private void initWebView(){
        //设置webview属性
        WebSettings webSettings = webviewContent.getSettings();
        // JavaScript is on for the server page and local file access is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        String ua = webSettings.getUserAgentString();
        // Adds the screen width to the user agent, so on a 1080 px wide screen it ends in ";
        // webview_w=1080" and the page can read it.
        webSettings.setUserAgentString(ua + "; webview_w=" + getResources().getDisplayMetrics().widthPixels);

        // Transparent background so the page blends into the list header.
        webviewContent.setBackgroundColor(Color.TRANSPARENT);
        webviewContent.getBackground().setAlpha(0);
        webviewContent.setVerticalScrollBarEnabled(false);
        webviewContent.setHorizontalScrollBarEnabled(false);
        webviewContent.setScrollbarFadingEnabled(true);
        webviewContent.setDrawingCacheEnabled(false);

        webviewContent.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Passes page load progress, 0 to 100, to the header progress bar.
                wbProgressBar.setProgress(newProgress);
            }
        });

        webviewContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page load shows the bar again starting from 0.
                wbProgressBar.setVisibility(View.VISIBLE);
                wbProgressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden once the page finishes loading.
                wbProgressBar.setVisibility(View.GONE);
                printInfo("onPageFinished");


                //重新测量View的宽高
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // Measuring with unspecified specs gets the content's full height, and
                // requestLayout makes the list lay the header out again once the body has loaded.
                view.measure(widthSpec, heightSpec);
                int height = view.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height);
                view.requestLayout();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only logs image URLs together with the thread this callback runs on; returning
                // the base result lets the WebView load every request normally.
                if(FileUtil.isSupportDownloadImageByUrl(url)) {
                    printInfo(Thread.currentThread().getName() + " " + url);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    /**
     * 显示表情键盘
     * */
    private void showEmojiconView(){
        // Switches the toggle icon to the keyboard, shows the grid and hides the soft keyboard.
        iviewKeyboard.setVisibility(View.VISIBLE);
        iviewEm.setVisibility(View.GONE);
        gridViewEmojicon.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏表情键盘
     * */
    private void hideEmojiconView(){
        // Reverse of showEmojiconView: emoji icon shown, grid hidden; the keyboard itself is not
        // opened here.
        iviewKeyboard.setVisibility(View.GONE);
        iviewEm.setVisibility(View.VISIBLE);
        gridViewEmojicon.setVisibility(View.GONE);
    }

    /**
     * 转换成圆
     */
    private class RoundBitmapTransformation extends BitmapTransformation {

        /**
         * Returned from getId, so each avatar URL gets its own transformed-image cache entry in
         * Glide.
         */
        private String id;

        public RoundBitmapTransformation(Context context , String id) {
            super(context);
            this.id = id;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A missing source bitmap is logged and passed on as null.
            if (toTransform == null){
                printInfo("source is null");
                return null;
            }
            // A mutable copy is made before circle cropping; the bitmap pool is not used.
            Bitmap bitmap = toTransform.copy(toTransform.getConfig(), true);

            return ImageUtil.toCircleImage(bitmap);
        }

        @Override
        public String getId() {
            return id;
        }
    }

    private static class Methods {
        /**发送内容监听*/
        public static final String ON_CLICK_SEND = "sendOnClick";

        /**切换到键盘*/
        public static final String ON_CLICK_KEYBOARD = "KeyboardOnClick";

        /**切换到表情键盘*/
        public static final String ON_CLICK_EM = "emOnClick";

        /**帖子的顶*/
        public static final String ON_CLICK_PRAISE = "praiseOnClick";

        /**返回事件监听*/
        public static final String ON_CLICK_BACK = "backOnClick";

        /**更多的操作监听*/
        public static final String ON_CLICK_OPT = "optOnClick";

        /**点击非下拉视图影藏下拉视图*/
        public static final String ON_CLICK_CANCEL_BOTTOM = "cancelOptBottomOnClick";

        /**取消举报类型选择*/
        public static final String ON_CLICK_CANCEL_CHOICE_REPORT_TYPE = "cancelChoiceReportTypeOnClick";

        /**置顶帖子*/
        public static final String ON_CLICK_TOP_THREAD = "topThreadOnClick";
        /**取消置顶帖子*/
        public static final String ON_CLICK_TOP_NOT_THREAD = "notTopThreadOnClick";
        /**删除帖子*/
        public static final String ON_CLICK_DEL_THREAD = "delThreadOnClick";
        /**举报帖子*/
        public static final String ON_CLICK_REPORT_THREAD = "reportThreadOnClick";

    }
}
