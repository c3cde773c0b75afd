/*
 * Shows one event's detail page: onCreate reads the event id from the intent and asks the
 * presenter for both the event detail and its comment list. The view callbacks built in
 * createPresenter fill the banner, dates, HTML description, optional game card and comment list as
 * replies arrive. Listeners share state through fields: mEventDetailModel gates every action that
 * needs the event, while commentType and the reply fields, set by the adapter callback, decide
 * what the bottom input posts. The bottom area swaps between the game card and the reply input,
 * and scrolling, keyboard close, an empty send and Back each restore the game card.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SoftKeyboardStateHelper;
import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class EventDetailActivity extends MvpActivity<EventDetailPresenter> {
    /**
     * Intent extra name under which onCreate expects the event id; the "more comments" screen is
     * sent the same id under the literal "KEY".
     */
    public static final String KEY = "KEY";
    /**
     * Request code for SendCommentActivity; onActivityResult acts only on this code, so the login
     * launches that use 555 produce no follow-up there.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Stays null until a non-empty comment list arrives or the first comment is added; every place
     * that creates it also attaches mIsendCommentData so rows can start replies and praises.
     */
    EventCommentAdapter mEventCommentAdapter;
    /**
     * Assigned only when a detail reply has code 1, so null means no usable detail yet: game,
     * comment and send actions do nothing, and a failure shows the retry view.
     */
    EventDetailModel mEventDetailModel;
    //View
    private View contentView;
    private ImageView img;
    private TextView numText, dateText;
    private ComNoRestultsView comNoResultsView;
    private View commentBtnText;
    private EditText mEditText;
    private Button sendCommentBtn;

    private TextView commentMoreText, commentCountText;
    private RecyclerView recyclerView;
    private WebView webView;
    private TextView gameBtnText;
    private TextView gameDescText;
    private TextView gameTypeText;
    private TextView gameNameText;
    private ImageView gameImg;
    private TextView imgTitleText;
    private View gameView;
    /**
     * Callbacks handed to each adapter instance; a row calls sendCommentData to open the inline
     * reply input and praiseCommentData to like a comment.
     */
    IsendCommentData mIsendCommentData;
    String id;
    private View commentReplayView;
    private View commentContentView;
    NestedScrollView mNestedScrollView;
    /**
     * Reply target captured when a row starts a reply and sent only when commentType is 1;
     * top-level posts send empty strings instead of these.
     */
    String commentPid = "";
    String replyUid = "";
    String replyUsername = "";
    String commentImg = "";
    /**
     * Adapter row of the comment being replied to, -1 until a reply starts; used to update that
     * row once the reply succeeds.
     */
    int commentPosition = -1;
    /**
     * Row whose praise request is in flight; a second tap before the first answer arrives
     * overwrites it, so only the latest position is updated.
     */
    int praisePosition = -1;
    int commentType = 0;//=0内容评论，=1评论回复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail_activity);
        // Views and listeners must exist before the requests go out, because the presenter
        // callbacks write straight into these fields.
        prepareView();
        id = getIntent().getStringExtra(KEY);
        // One loading indicator covers both requests below; each request carries the same event
        // id.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getEventDetailData(id);
        mvpPresenter.getEventCommentListData(id);
    }

    private void prepareView() {
        initBackToolbar("活动详情");
        contentView = findViewById(R.id.content_view);
        contentView.setVisibility(View.GONE);
        mIsendCommentData = new IsendCommentData() {
            @Override
            public void sendCommentData(String pid, String reply_uid, String reply_username, String img, int position) {
                // Switching to reply mode hides the game card and shows the inline input in its
                // place, so the two never appear together.
                commentType = 1;
                commentPid = pid;
                replyUid = reply_uid;
                replyUsername = reply_username;
                commentImg = img;
                commentPosition = position;
                gameView.setVisibility(View.GONE);
                commentReplayView.setVisibility(View.VISIBLE);
                // Replying to a sub-reply passes its author's name; a reply to the top comment
                // passes none, so the hint falls back to the author stored in the adapter row at
                // position.
                if (TextUtils.isEmpty(replyUsername)) {
                    mEditText.setHint("回复" + mEventCommentAdapter.list.get(position).getUsername());
                } else {
                    mEditText.setHint("回复" + replyUsername);
                }
                KeyboardUtils.showSoftInput(mActivity, mEditText);
            }

            @Override
            public void praiseCommentData(String cid, int position) {
                // Kept so the praise result callback knows which row to update, since the response
                // itself is applied by position.
                praisePosition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.praiseCommentData(cid);
            }
        };
        numText = (TextView) findViewById(R.id.num_Text);
        dateText = (TextView) findViewById(R.id.date_Text);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        // Tapping the no-results view retries both requests with the same id.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEventDetailData(id);
                mvpPresenter.getEventCommentListData(id);
            }
        });
        commentBtnText = findViewById(R.id.comment_Btn_Text);
        commentBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to 0 makes any later inline send post a top-level comment again, even
                // after a reply was started earlier.
                commentType = 0;
                if (mEventDetailModel != null) {
                    Intent intent = new Intent(mActivity, SendCommentActivity.class);
                    // The new comment is written in SendCommentActivity and returned through
                    // onActivityResult under REQUEST_CODE.
                    intent.putExtra("gid", mEventDetailModel.getData().getId());
                    intent.putExtra("tid", "10");
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the keyboard Done action or a hardware Enter; for Enter only ACTION_DOWN
                // triggers a send, so one press sends once, while returning true for both halves
                // keeps the key from reaching the field.
                if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        sendCommentBtn.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        sendCommentBtn = (Button) findViewById(R.id.send_btn);
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead; nothing resends afterwards, so they
                // must tap send again once logged in.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    String content = mEditText.getText().toString();
                    // Sending empty text acts as a dismiss: the keyboard closes and the game card
                    // comes back if the event has a game.
                    if (TextUtils.isEmpty(content)) {
                        KeyboardUtils.hideSoftInput(mActivity);
                        commentReplayView.setVisibility(View.GONE);
                        gameView.setVisibility(hasGame() ? View.VISIBLE : View.GONE);
                    } else {
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        // With no current user or no loaded detail the tap does nothing at all,
                        // without any message.
                        if (userLoginModel != null && mEventDetailModel != null) {
                            // Mode 0 sends empty pid, reply uid, reply name and image; mode 1
                            // sends the values captured from the row that started the reply.
                            if (commentType == 0) {
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.sendCommentData(mEventDetailModel.getData().getId(), "10", userLoginModel.getUid(), userLoginModel.getNickname(), "", "", "", "", content);
                            } else if (commentType == 1) {
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.sendCommentData(mEventDetailModel.getData().getId(), "10", userLoginModel.getUid(), userLoginModel.getNickname(), commentPid, replyUid, replyUsername, commentImg, content);
                            }
                        }
                    }
                }
            }
        });
        commentMoreText = (TextView) findViewById(R.id.comment_more_Text);
        commentMoreText.setVisibility(View.GONE);
        commentMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more-comments screen receives the raw event id from the intent, not the id
                // inside the loaded detail.
                Intent intent = new Intent(mActivity, CommentMoreActivity.class);
                intent.putExtra("KEY", id);
                intent.putExtra("TID_KEY", "10");
                startActivity(intent);
            }
        });
        commentCountText = (TextView) findViewById(R.id.comment_count_Text);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Nested scrolling is off so the list scrolls with the surrounding NestedScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();
        // The description is HTML from the server, rendered with scripting and DOM storage
        // enabled.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework's default for this overload forwards the request URL to the string
                // overload below, so taps on newer platform versions take the same route.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped inside the description opens in XWalkViewActivity; returning
                // true stops this WebView from navigating away from the description.
                Intent intent = new Intent(mActivity, XWalkViewActivity.class);
                intent.putExtra("URL_KEY", url);
                mActivity.startActivity(intent);
                return true;
            }
        });
        gameBtnText = (TextView) findViewById(R.id.game_Btn_Text);
        gameBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventDetailModel != null) {
                    // Playing requires login; only after login does the play screen open with the
                    // game id from the detail.
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        startActivityForResult(intent, 555);
                    } else {
                        Intent intent = new Intent(mActivity, GameStartPlayActivity.class);
                        intent.putExtra("game_id", mEventDetailModel.getData().getGame_id());
                        intent.putExtra("IS_SHOW_MAIN_KEY", false);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
        gameDescText = (TextView) findViewById(R.id.game_Desc_Text);
        gameTypeText = (TextView) findViewById(R.id.game_Type_Text);
        gameNameText = (TextView) findViewById(R.id.game_Name_Text);
        gameImg = (ImageView) findViewById(R.id.game_Img);
        imgTitleText = (TextView) findViewById(R.id.img_Title_Text);
        img = (ImageView) findViewById(R.id.img);
        // Banner spans the screen width at two fifths of it in height, so a 1080 px wide screen
        // gives a 1080 x 432 banner.
        img.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 2 / 5));

        gameView = findViewById(R.id.game_view);
        // Tapping the card, rather than its play button, opens the game's detail page.
        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventDetailModel != null) {
                    Intent intent = new Intent(mActivity, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", mEventDetailModel.getData().getGame_id());
                    startActivity(intent);
                }
            }
        });

        commentReplayView = findViewById(R.id.comment_replay_view);
        // Reply input, game card and comment section all start hidden and are shown only once data
        // or a reply action calls for them.
        commentReplayView.setVisibility(View.GONE);
        gameView.setVisibility(View.GONE);
        commentContentView = findViewById(R.id.comment_content_view);
        commentContentView.setVisibility(View.GONE);

        mNestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only real movement closes the reply input; a callback with unchanged offsets is
                // ignored.
                if (scrollX != oldScrollX || scrollY != oldScrollY) {
                    if (commentReplayView.getVisibility() == View.VISIBLE) {
                        KeyboardUtils.hideSoftInput(mActivity);
                        commentReplayView.setVisibility(View.GONE);
                        gameView.setVisibility(hasGame() ? View.VISIBLE : View.GONE);
                    }

                }
            }
        });
        // Closing the keyboard by any means hides the reply input, but the captured reply fields
        // stay set until the next reply or comment-button tap.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.content_total_view));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                commentReplayView.setVisibility(View.GONE);
                gameView.setVisibility(hasGame() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // A comment posted in SendCommentActivity comes back under "COMMNEBT_DATA" and is
            // appended to the list, which shows from then on. If no list was loaded before, the
            // adapter is created here.
            EventCommentListModel.DataBean model = (EventCommentListModel.DataBean) data.getSerializableExtra("COMMNEBT_DATA");
            if (model != null) {
                commentContentView.setVisibility(View.VISIBLE);
                // A returned comment can arrive when no list was ever loaded, so the adapter may
                // need creating here.
                if (mEventCommentAdapter == null) {
                    mEventCommentAdapter = new EventCommentAdapter(mActivity);
                    mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                    recyclerView.setAdapter(mEventCommentAdapter);
                }
                mEventCommentAdapter.addData(model);
            }
        }
    }

    @Override
    protected EventDetailPresenter createPresenter() {
        return new EventDetailPresenter(new EventDetailView() {
            @Override
            public void getEventDetailData(EventDetailModel model) {
                // Code 1 means success; any other code only shows the server message and leaves
                // the page as it was.
                if (model != null) {
                    if (model.getCode() == 1) {
                        mEventDetailModel = model;
                        imgTitleText.setText(model.getData().getTitle());
                        // Start and end times are parsed as seconds and multiplied by 1000 for the
                        // millisecond formatter, so 1500000000 becomes 1500000000000.
                        dateText.setText(TimeUtils.millis2StringYYMM(Long.valueOf(model.getData().getStart_time()) * 1000L) + " 至 " + TimeUtils.millis2StringYYMM(Long.valueOf(model.getData().getEnd_time()) * 1000L));
                        numText.setText("人气：" + model.getData().getClick_num());
                        // The description is given as inline HTML with a blank base URL; link taps
                        // in it go through the WebViewClient set in prepareView.
                        webView.loadDataWithBaseURL("about:blank", model.getData().getDescript(), "text/html", "utf-8", null);
                        // Same test as hasGame(): a game object whose game id is empty counts as
                        // no game.
                        if (model.getData().getGame() != null && !TextUtils.isEmpty(model.getData().getGame().getGame_id())) {
                            gameView.setVisibility(View.VISIBLE);
                            gameNameText.setText(model.getData().getGame().getGame_name());
                            gameDescText.setText(model.getData().getGame().getShort_desc());
                            gameTypeText.setText(model.getData().getGame().getGame_type_name() + " | " + NumUtil.getMun(model.getData().getGame().getRand_visits()) + "人在玩");
                            if (!TextUtils.isEmpty(model.getData().getGame().getGame_logo())) {
                                // With an empty logo URL the image view keeps whatever it showed
                                // before.
                                Glide.with(mActivity).load(model.getData().getGame().getGame_logo()).into(gameImg);
                            }
                        } else {
                            gameView.setVisibility(View.GONE);
                            commentReplayView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(model.getData().getImg())) {
                            Glide.with(mActivity).load(model.getData().getImg()).into(img);
                        }
                        if (model.getData().getComment_count() > 0) {
                            // The count is wrapped in a font tag so Html.fromHtml renders the
                            // number and its unit in red.
                            commentCountText.setText(Html.fromHtml("评论内容(" + "<font color='red'>" + model.getData().getComment_count() + "条</font>)"));
                            commentCountText.setVisibility(View.VISIBLE);
                        } else {
                            commentCountText.setVisibility(View.GONE);
                        }
                        contentView.setVisibility(View.VISIBLE);
                        comNoResultsView.setVisibility(View.GONE);
                        // The more-comments link appears only above four comments: a count of 5
                        // shows it, 4 hides it.
                        if (mEventDetailModel != null && mEventDetailModel.getData().getComment_count() > 4) {
                            commentMoreText.setVisibility(View.VISIBLE);
                        } else {
                            commentMoreText.setVisibility(View.GONE);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getEventCommentListData(EventCommentListModel model) {
                if (model != null && model.getCode() == 1) {
                    // A failed or empty list leaves the comment section hidden and the adapter
                    // unchanged; a non-empty one replaces any earlier adapter.
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        commentContentView.setVisibility(View.VISIBLE);
                        mEventCommentAdapter = new EventCommentAdapter(mActivity, model.getData());
                        mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                        recyclerView.setAdapter(mEventCommentAdapter);
                    }
                }
            }

            @Override
            public void sendCommentData(SendCommentModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Clearing the field and hiding the keyboard happen for both modes; the
                        // keyboard-closed listener then brings back the game card.
                        mEditText.setText("");
                        KeyboardUtils.hideSoftInput(mActivity);
                        // commentType picks the update: mode 0 appends the new comment, mode 1
                        // hands the reply to the row at commentPosition.
                        if (commentType == 0) {
                            commentContentView.setVisibility(View.VISIBLE);
                            if (mEventCommentAdapter == null) {
                                mEventCommentAdapter = new EventCommentAdapter(mActivity);
                                mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                                recyclerView.setAdapter(mEventCommentAdapter);
                            }
                            mEventCommentAdapter.addData(model.getData());
                        } else if (commentType == 1) {
                            mEventCommentAdapter.setData(model.getData(), commentPosition);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void praiseCommentData(PraiseCommentModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        // The row is updated by the comment id returned from the server at the
                        // stored position; the server message is shown on success and failure
                        // alike.
                        mEventCommentAdapter.setPraiseData(model.getData().getComment_id(), praisePosition);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {

                toastShow(msg);
                // The retry view appears only while no detail has loaded, so later failures of
                // comment, reply or praise requests just show a toast.
                if (mEventDetailModel == null) {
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


    /**
     * True when a detail is loaded and its game has a non-empty id; decides whether the game card
     * returns after the reply input closes.
     */
    private boolean hasGame() {
        return mEventDetailModel != null && mEventDetailModel.getData().getGame() != null && !TextUtils.isEmpty(mEventDetailModel.getData().getGame().getGame_id());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back while the game card is hidden, meaning the reply input took its place, restores the
        // card and consumes the key; example: open a reply, press Back once to return to the card,
        // twice to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && mEventDetailModel != null && mEventDetailModel.getData().getGame() != null && !TextUtils.isEmpty(mEventDetailModel.getData().getGame().getGame_id()) && gameView.getVisibility() == View.GONE) {
            commentReplayView.setVisibility(View.GONE);
            gameView.setVisibility(View.VISIBLE);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


}
