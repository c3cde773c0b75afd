/*
 * Shows a paged list of comments for one item, picked by the KEY, TID_KEY and COMMENT_ID_KEY
 * extras, and lets the user post a comment, reply to a row or praise a row. onCreate,
 * pull-to-refresh, load-more and the empty view all ask the presenter for a page. The view
 * callbacks built in createPresenter fold each response into one EventCommentAdapter: they create
 * it for page 1 and append to it for later pages. Row taps come back through mIsendCommentData,
 * which stores the reply target or praise index in fields that the send and praise callbacks read
 * later. commentType picks a new comment (0) or a reply (1) and goes back to 0 after a successful
 * send.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class CommentMoreActivity extends MvpActivity<EventDetailPresenter> {
    /**
     * Intent extra names for the item id and its tid. onCreate reads both before prepareView,
     * because prepareView branches on tid.
     */
    public static final String KEY     = "KEY";
    public static final String TID_KEY = "TID_KEY";
    public static final int REQUEST_CODE = 1001;
    private PullToRefreshRecyclerView ptrrv;
    private ComNoRestultsView comNoResultsView;

    private EditText mEditText;
    private Button sendCommentBtn;

    /**
     * id, tid and comment_id are passed unchanged to every list request. Sending does nothing
     * while id is empty.
     */
    String id;
    String tid;
    String comment_id;

    EventCommentAdapter mEventCommentAdapter;
    /**
     * One-based page counter. A successful page 1 replaces the adapter and any higher page is
     * appended to it.
     */
    private int mCurrentPage = 1;
    /**
     * Only the load-more path sets this. Every list response and every string failure clears it,
     * so a page rollback happens only for a load-more request, never for a refresh.
     */
    private boolean mLoadingMore = false;
    /**
     * Handed to each adapter this activity creates, so every row's taps reach the handlers built
     * in prepareView.
     */
    IsendCommentData     mIsendCommentData;
    /**
     * replayView is the inline reply bar and activityReplayView is the button that opens
     * SendCommentActivity. Every place that sets one of them sets the other to the opposite
     * visibility.
     */
    View     replayView;
    View     activityReplayView;
    /**
     * 0 sends a plain comment and 1 sends a reply built from the four fields below. Any other
     * value makes the send button do nothing.
     */
    int      commentType        = 0;
    /**
     * Reply target copied from the last row tap. It is sent only while commentType is 1.
     */
    String   commentPid         = "";
    String   replyUid           = "";
    String   replyUsername      = "";
    String   commentImg         = "";
    /**
     * Index into mEventCommentAdapter.list, set by the reply callback. It stays -1 until a row is
     * tapped, so a reply result needs a tap to have come first.
     */
    int      commentPosition    = -1;
    /**
     * Row index recorded when a praise tap starts. The praise callback reads it to bump the right
     * count.
     */
    int      praisePosition     = -1;
    public static final String COMMENT_ID_KEY = "COMMENT_ID_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_more_activity);
        id = getIntent().getStringExtra(KEY);
        tid = getIntent().getStringExtra(TID_KEY);
        mCurrentPage = 1;
        prepareView();
        comment_id = getIntent().getStringExtra(COMMENT_ID_KEY);
        // The spinner goes up before the first request. The list callbacks take it down with
        // dismissCircleProgress on both success and failure.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("评论");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,
                R.drawable.line_divider));
        ptrrv.setLayoutManager(mLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh builds a new presenter, and the field keeps the latest one. The 200
                // ms delay runs the request after the gesture has been handled.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 without mLoadingMore: a success swaps in a new adapter, and a
                        // failure does not roll back any page.
                        mCurrentPage = 1;
                        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);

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
        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number moves forward before the request is sent. The response
                        // handler appends only when the page is not 1. A failed page is rolled
                        // back so the next load asks for it again.
                        mLoadingMore = true;
                        mCurrentPage = mCurrentPage + 1;
                        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);
                    }
                }, 200);
            }
        });
        // onFinishLoading is later called with true after each page that has rows, and with false
        // when a successful page comes back empty.
        ptrrv.addDefaultFootDownView();
        ptrrv.onFinishLoading(true, false);
        // Tapping the empty view retries page 1 with the spinner shown, the same as the first load
        // in onCreate.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);

                    }
                }, 200);
            }
        });
        mEditText = (EditText) findViewById(R.id.edit_text);
        // The Done action from the soft keyboard arrives with a null event. A hardware Enter
        // arrives as ACTION_DOWN and then ACTION_UP, so only the down press clicks send. Both
        // events are consumed, so Enter never reaches the field as a newline.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        sendCommentBtn.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        sendCommentBtn = (Button) findViewById(R.id.send_btn);
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started with request code 555. onActivityResult ignores that
                // code, so the user must tap send again after logging in.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                    return;
                }
                String content = mEditText.getText().toString();
                // TextUtils.isEmpty does not trim, so text made only of spaces passes this check
                // and is sent as it is.
                if (TextUtils.isEmpty(content)) {
                    toastShow("请输入评论内容");
                    mEditText.setError("请输入评论内容");
                    return;
                }
                IUser mUser = UserInfo.getCurrentUser();
                // With no current user or an empty id the tap is ignored without a message, and
                // the spinner is not shown.
                if (mUser != null && !TextUtils.isEmpty(id)) {
                    if (commentType == 0) {
                        mvpPresenter.mvpView.showLoading();
                        // A plain comment sends empty strings for pid, reply uid, reply name and
                        // image.
                        mvpPresenter.sendCommentData(id, tid, mUser.getUid(), mUser
                                .getNickname(), "", "", "", "", content);
                    } else if (commentType == 1) {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.sendCommentData(id, tid, mUser.getUid(), mUser
                                .getNickname(), commentPid, replyUid, replyUsername, commentImg,
                                content);
                    }
                }
            }
        });
        // The reply handler switches to reply mode and shows the inline bar even when tid is "10".
        // A row tap from the adapter passes an empty reply_username, so the hint falls back to the
        // author of the tapped row, read from the adapter list at that position.
        mIsendCommentData = new IsendCommentData() {

            @Override
            public void sendCommentData(String pid, String reply_uid, String reply_username, String img, int position) {
                commentType = 1;
                replayView.setVisibility(View.VISIBLE);
                activityReplayView.setVisibility(View.GONE);
                commentPid = pid;
                replyUid = reply_uid;
                replyUsername = reply_username;
                commentImg = img;
                commentPosition = position;
                if (TextUtils.isEmpty(replyUsername)) {
                    mEditText.setHint("回复" + mEventCommentAdapter.list.get(position).getUsername());
                } else {
                    mEditText.setHint("回复" + replyUsername);
                }
                KeyboardUtils.showSoftInput(mActivity, mEditText);
            }

            @Override
            public void praiseCommentData(String cid, int position) {
                // The position is stored before the request, because the praise response does not
                // say which row it belongs to.
                praisePosition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.praiseCommentData(cid);
            }
        };
        // These lookups come after the handler object is built. That object reads the fields only
        // when a row is tapped, and the adapter is not created until a response arrives, later
        // than this.
        replayView = findViewById(R.id.comment_replay_view);
        activityReplayView = findViewById(R.id.comment_activity_replay_view);
        // When tid is "10", the inline reply bar stays hidden until a row is tapped. New comments
        // instead go through SendCommentActivity, and its result comes back in onActivityResult
        // under REQUEST_CODE.
        if (tid != null && tid.equals("10")) {
            replayView.setVisibility(View.GONE);
            activityReplayView.setVisibility(View.VISIBLE);
            activityReplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentType = 0;
                    Intent intent = new Intent(mActivity, SendCommentActivity.class);
                    intent.putExtra("gid", id);
                    intent.putExtra("tid", tid);
                    // REQUEST_CODE is the only code onActivityResult handles.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        } else {
            replayView.setVisibility(View.VISIBLE);
            activityReplayView.setVisibility(View.GONE);
        }
    }

    @Override
    protected EventDetailPresenter createPresenter() {
        // Every callback below runs against the fields above, so each presenter from
        // createPresenter updates the same list and views.
        return new EventDetailPresenter(new EventDetailView() {
            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                dismissCircleProgress();
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage = mCurrentPage - 1;
                    ptrrv.onFinishLoading(true, false);
                }
                mLoadingMore = false;
                toastShow(msg);
                ptrrv.setOnRefreshComplete();
                if (mEventCommentAdapter == null) {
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

            @Override
            public void getEventDetailData(EventDetailModel nModel) {

            }

            @Override
            public void getEventCommentListData(EventCommentListModel nModel) {
                dismissCircleProgress();
                ptrrv.setOnRefreshComplete();
                if (mLoadingMore && mCurrentPage > 1 && (nModel == null || nModel.getCode() != 1)) {
                    mCurrentPage = mCurrentPage - 1;
                    ptrrv.onFinishLoading(true, false);
                }
                mLoadingMore = false;
                if (nModel != null) {
                    if (nModel.getCode() == 1) {
                        // A successful but empty page turns the footer off and keeps the page
                        // number. For example, an empty page 4 leaves mCurrentPage at 4. An empty
                        // page 1 from a refresh leaves the old adapter and its rows in place.
                        if (nModel.getData() == null || nModel.getData().isEmpty()) {
                            ptrrv.onFinishLoading(false, false);
                            ptrrv.setOnLoadMoreComplete();
                        } else {
                            // Load-more appends. Page 1, or the first data ever received, builds a
                            // new adapter, so a refresh drops the rows that were loaded before.
                            if (mEventCommentAdapter != null && mCurrentPage != 1) {
                                mEventCommentAdapter.addData(nModel.getData());
                            } else {
                                mEventCommentAdapter = new EventCommentAdapter(mActivity,
                                        nModel.getData());
                                mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                                ptrrv.setAdapter(mEventCommentAdapter);
                            }
                            ptrrv.onFinishLoading(true, false);
                        }
                        if (mEventCommentAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        toastShow(nModel.getMsg());
                        if (mEventCommentAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mEventCommentAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void sendCommentData(SendCommentModel nModel) {
                if (nModel != null) {
                    if (nModel.getCode() == 1) {
                        mEditText.setText("");
                        KeyboardUtils.hideSoftInput(mActivity);
                        if (commentType == 0) {
                            if (mEventCommentAdapter == null) {
                                // A first comment on an empty list needs an adapter to append to.
                                mEventCommentAdapter = new EventCommentAdapter(mActivity);
                                mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                                ptrrv.setAdapter(mEventCommentAdapter);
                            }
                            mEventCommentAdapter.addData(nModel.getData());
                        } else if (commentType == 1) {
                            // In reply mode the returned comment replaces the row at
                            // commentPosition, the index saved by the row tap, instead of being
                            // added.
                            mEventCommentAdapter.setData(nModel.getData(), commentPosition);
                        }
                        // After a send the activity goes back to plain-comment mode. For tid "10"
                        // the inline bar gives way to the button again.
                        commentType = 0;
                        if (tid != null && tid.equals("10")) {
                            replayView.setVisibility(View.GONE);
                            activityReplayView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toastShow(nModel.getMsg());
                    }
                }
            }

            @Override
            public void praiseCommentData(PraiseCommentModel nModel) {
                if (nModel != null) {
                    if (nModel.getCode() == 1) {
                        // Needs an adapter and a valid praisePosition, both set when the praise
                        // tap came from a row.
                        mEventCommentAdapter.setPraiseData(nModel.getData().getComment_id(),
                                praisePosition);
                    }
                    toastShow(nModel.getMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    EventCommentListModel.DataBean nModel = (EventCommentListModel.DataBean) data
                            .getSerializableExtra("COMMNEBT_DATA");
                    if (nModel != null) {
                        if (mEventCommentAdapter == null) {
                            mEventCommentAdapter = new EventCommentAdapter(mActivity);
                            mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                            ptrrv.setAdapter(mEventCommentAdapter);
                        }
                        mEventCommentAdapter.addData(nModel);
                    }
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tid != null && tid.equals("10") && replayView.getVisibility() == View.VISIBLE) {
            replayView.setVisibility(View.GONE);
            activityReplayView.setVisibility(View.VISIBLE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
