/*
 * Shows one game's detail page and handles commenting, replying, liking comments, adding it to or
 * removing it from the user's favourites, and sharing it. Most views belong to the host activity,
 * not to this fragment's own layout. Loading runs in a fixed chain: the detail request's callback
 * asks for the comment list, and that callback asks for recommended games. The callbacks on the
 * presenter's view interface fill the UI and update the shared fields mGameDetailModel,
 * commentType and the comment and like positions. Two bars swap visibility throughout: the comment
 * input bar is shown only while the start-play bar is hidden, and the reverse.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SoftKeyboardStateHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.statist.Statist;
import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.share.ShareActivity;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.event.CommentMoreActivity;
import com.renledex.browser.newfram.module.event.EventCommentAdapter;
import com.renledex.browser.newfram.module.event.IsendCommentData;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.ExpandableTextView;
import com.renledex.browser.newfram.widget.PullCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:详情
 */

public class GameDetailFragment extends MvpFragment<GameDetailPresenter> {
    /**
     * Game id read from the fragment arguments in initView; it is used for the detail and
     * comment-list requests and for the more-comments screen.
     */
    String gid;
    PullCoordinatorLayout mCoordinatorLayout;
    /**
     * Host activity cast in onAttach; the detail callback reports the game's wy_dj_flag, status
     * and style to it.
     */
    IsOnlineOrAloneGame mIsOnlineOrAloneGame;
    /**
     * Last detail response whose code was 1. It stays null until the first load succeeds, and the
     * share, favourite and send handlers do nothing while it is null.
     */
    GameDetailModel mGameDetailModel;
    private View contentView;
    private ImageView img;
    private TextView nameText;
    private TextView classifyText;
    private TextView channelText;
    private TextView numText;
    LinearLayout picView;
    LinearLayout.LayoutParams margin;
    private TextView tagText;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    ExpandableTextView expandText;
    private RecyclerView recommendRecyclerView;
    private View commentBtnText;
    private LinearLayout commentcontentview;
    private TextView commentmoreText;
    private RecyclerView commentRecyclerView;
    EventCommentAdapter mEventCommentAdapter;
    private TextView commentcountText;
    private View startPlayView;
    private View commentReplayView;
    private EditText mEditText;
    private Button sendCommentBtn;
    private TextView toolbarTitleText;
    TextView collectText;
    /**
     * Callbacks handed to every EventCommentAdapter; a comment row uses them to start a reply or
     * to like that comment.
     */
    IsendCommentData mIsendCommentData;
    /**
     * Reply target fields, filled by sendCommentData on the callback object. A top-level comment
     * sends empty strings in these four places instead.
     */
    String commentPid = "";
    String replyUid = "";
    String replyUsername = "";
    String commentImg = "";
    /**
     * Stays -1 until a reply picks a comment.
     */
    int commentPosition = -1;
    /**
     * Row index of the comment whose like request is in flight; praiseCommentData on the view
     * interface reads it when the result arrives.
     */
    int praisePosition = -1;
    //0：评论；1：回复
    int commentType = 0;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    Toolbar mToolbar;
    AppBarLayout mAppBarLayout;
    View contentTotalView;
    NestedScrollView mNestedScrollView;
    /**
     * Orientation of the screenshot that loaded most recently: true when its width is at least its
     * height.
     */
    boolean isLandscape;
    /**
     * Starts as null, so the first offset callback always counts as a change and sets a state.
     */
    public CollapsingToolbarLayoutState state;

    /**
     * Collapse state of the app bar, derived from its vertical offset and passed to the pull
     * coordinator layout.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,//完全展开
        COLLAPSED,//折叠
        INTERNEDIATE//中间状态
    }

    /**
     * The game id travels in the arguments bundle under GID_KEY, and initView reads it back from
     * there.
     */
    public static GameDetailFragment Instance(String gid) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GID_KEY", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    //在这绑定父类acitivty,因为需要父类acitivty实现IsOnlineOrAloneGame接口
    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host activity does not implement
        // IsOnlineOrAloneGame, so every hosting activity must implement it.
        super.onAttach(context);
        mIsOnlineOrAloneGame = (IsOnlineOrAloneGame) context;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_detail_fragment, container, false);
        // The id has to be read before the request is sent, and prepareView also captures gid for
        // the retry and more-comments handlers.
        gid = getArguments().getString("GID_KEY");
        prepareView(view);
        // A logged-out user sends an empty uid. The detail callback then starts the comment and
        // recommendation requests in turn.
        mvpPresenter.mvpView.showLoading();
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            mvpPresenter.getGameDetailData(gid, userLoginModel.getUid());
        } else {
            mvpPresenter.getGameDetailData(gid, "");
        }
        return view;
    }

    /**
     * Finds views in both the fragment's layout and the host activity's layout, so the activity
     * must supply every activity-level id used here. It also wires every click, scroll, offset and
     * keyboard listener.
     */
    private void prepareView(View view) {
        contentTotalView = getActivity().findViewById(R.id.content_total_view);
        startPlayView = mActivity.findViewById(R.id.start_play_view);
        startPlayView.setVisibility(View.GONE);
        mCoordinatorLayout = (PullCoordinatorLayout) mActivity.findViewById(R.id.coordinatorLayout);
        // The extra defaults to true when absent. In that case the start-play bar appears through
        // the coordinator's animation; otherwise it is shown at once.
        boolean isAd = getActivity().getIntent().getBooleanExtra("IS_FROM_LOADING_AD", true);
        if (isAd) {
            mCoordinatorLayout.startViewAnimation(startPlayView);
        } else {
            startPlayView.setVisibility(View.VISIBLE);
        }
        // A tap on either background area ends the coordinator layout's animation.
        getActivity().findViewById(R.id.bg_img_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoordinatorLayout.finishAnimation();
            }
        });
        getActivity().findViewById(R.id.bg_top_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoordinatorLayout.finishAnimation();
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Retry view: it repeats the same detail request as initView, including the empty uid when
        // nobody is logged in.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.getGameDetailData(gid, userLoginModel.getUid());
                } else {
                    mvpPresenter.getGameDetailData(gid, "");
                }
            }
        });
        // Reply and like callbacks from comment rows. They only store state and open the input;
        // the matching results are handled in the presenter view callbacks.
        mIsendCommentData = new IsendCommentData() {
            @Override
            public void sendCommentData(String pid, String reply_uid, String reply_username, String img, int position) {
                // Switches the send button into reply mode. The reply fields and the row position
                // stay set until a successful send resets commentType to 0.
                commentType = 1;
                commentPid = pid;
                replyUid = reply_uid;
                replyUsername = reply_username;
                commentImg = img;
                commentPosition = position;
                commentReplayView.setVisibility(View.VISIBLE);
                startPlayView.setVisibility(View.GONE);
                // When no reply username is given, the hint uses the username of the comment at
                // that row instead. For example, replying to row 2 uses the username stored in the
                // adapter list at index 2.
                if (TextUtils.isEmpty(replyUsername)) {
                    mEditText.setHint("回复" + mEventCommentAdapter.list.get(position).getUsername());
                } else {
                    mEditText.setHint("回复" + replyUsername);
                }
                KeyboardUtils.showSoftInput(mActivity, mEditText);
            }

            @Override
            public void praiseCommentData(String cid, int position) {
                // The praise result is applied at praisePosition, so the position is stored
                // before the request.
                praisePosition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.praiseCommentData(cid);
            }
        };
        expandText = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_RecyclerView);
        // A four-column grid with vertical scrolling turned off, so the enclosing NestedScrollView
        // scrolls it. The recommendation request asks for page 1 with 4 items, which fills one
        // row.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentBtnText = view.findViewById(R.id.comment_Btn_Text);
        commentBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A top-level comment. Any reply fields left from an earlier reply are ignored
                // because commentType is 0.
                commentType = 0;
                startPlayView.setVisibility(View.GONE);
                commentReplayView.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(mActivity, mEditText);
            }
        });
        commentcontentview = (LinearLayout) view.findViewById(R.id.comment_content_view);
        commentmoreText = (TextView) view.findViewById(R.id.comment_more_Text);
        commentmoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more-comments screen gets the game id under KEY and the same "3" value that
                // sendCommentData passes for comments.
                Intent intent = new Intent(mActivity, CommentMoreActivity.class);
                intent.putExtra("KEY", gid);
                intent.putExtra("TID_KEY", "3");
                startActivity(intent);
            }
        });
        commentRecyclerView = (RecyclerView) view.findViewById(R.id.comment_RecyclerView);
        // Vertical scrolling is turned off here for the same reason as in the recommendation grid.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        commentRecyclerView.setLayoutManager(mLayoutManager);
        commentRecyclerView.addItemDecoration(dividerItemDecoration);

        commentcountText = (TextView) view.findViewById(R.id.comment_count_Text);
        tagText = (TextView) view.findViewById(R.id.tag_Text);
        mEditText = (EditText) mActivity.findViewById(R.id.edit_text);
        //键盘完成键发送评论
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // The keyboard's Done action reuses the send button's click logic, so both paths run
            // the same checks.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendCommentBtn.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        sendCommentBtn = (Button) mActivity.findViewById(R.id.send_btn);
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the login screen opens with request code 555 and
                // the typed text is not sent.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                    return;
                }
                String content = mEditText.getText().toString();
                // Sending empty text just closes the input: the keyboard hides and the start-play
                // bar comes back.
                if (TextUtils.isEmpty(content)) {
                    KeyboardUtils.hideSoftInput(mActivity);
                    startPlayView.setVisibility(View.VISIBLE);
                    commentReplayView.setVisibility(View.GONE);
                    return;
                }
                IUser userLoginModel = UserInfo.getCurrentUser();
                // Also blocks sending before any detail has loaded, because the game id comes from
                // mGameDetailModel.
                if (userLoginModel == null || mGameDetailModel == null) {
                    return;
                }
                // commentType picks the request: type 0 sends empty pid, reply uid, reply username
                // and image, and type 1 sends the stored reply target. Any other value sends
                // nothing.
                if (commentType == 0) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.sendCommentData(mGameDetailModel.getData().getGame_id(), "3", userLoginModel.getUid(), userLoginModel.getNickname(), "", "", "", "", content);
                } else if (commentType == 1) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.sendCommentData(mGameDetailModel.getData().getGame_id(), "3", userLoginModel.getUid(), userLoginModel.getNickname(), commentPid, replyUid, replyUsername, commentImg, content);
                }
            }
        });

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) mActivity.findViewById(R.id.collapsing_toolbar_layout);
        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        // The compact toolbar starts hidden; the offset listener shows it only in the collapsed
        // state.
        mToolbar.setVisibility(View.GONE);
        toolbarTitleText = (TextView) mActivity.findViewById(R.id.toolbar_title_text);
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The three states are chosen from the offset. Take a toolbar 56 px high and a
                // total scroll range of 600: an offset of 0 is EXPANDED, -100 is INTERNEDIATE
                // because 100 < 224 and 100 < 600, and -300 is COLLAPSED because 300 ≥ 224. Each
                // branch acts only when the state changes, so repeated offsets inside one band
                // cost nothing.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        mToolbar.setVisibility(View.GONE);
                        //设置折叠后标题栏颜色
                        mCollapsingToolbarLayout.setContentScrimResource(R.color.transparent);
                        //设置父类状态为完全展开
                        mCoordinatorLayout.setmState(state);
                    }
                } else if (Math.abs(verticalOffset) < mToolbar.getHeight() * 4 && Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        mToolbar.setVisibility(View.GONE);
                        mCollapsingToolbarLayout.setContentScrimResource(R.color.white);
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                        mCoordinatorLayout.setmState(state);
                    }
                } else {
                    // Collapsed is the only state in which the toolbar is visible. Both it and the
                    // middle state use a white scrim, while the expanded state uses a transparent
                    // one.
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        //设置折叠后标题栏颜色
                        mCollapsingToolbarLayout.setContentScrimResource(R.color.white);
                        mToolbar.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        mCoordinatorLayout.setmState(state);
                    }
                }
            }
        });
        channelText = (TextView) mActivity.findViewById(R.id.channel_Text);
        numText = (TextView) mActivity.findViewById(R.id.num_Text);
        classifyText = (TextView) mActivity.findViewById(R.id.classify_Text);
        nameText = (TextView) mActivity.findViewById(R.id.name_Text);
        img = (ImageView) mActivity.findViewById(R.id.img);
        // The input bar and the content view start hidden. The content view becomes visible only
        // after a successful detail response.
        commentReplayView = mActivity.findViewById(R.id.comment_replay_view);
        contentView = view.findViewById(R.id.content_view);
        commentReplayView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        // Share does nothing until details have loaded. It passes the title, description, URL and
        // logo from the detail model.
        mActivity.findViewById(R.id.share_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameDetailModel != null) {
                    Intent intent = new Intent(mActivity, ShareActivity.class);
                    intent.putExtra("KEY_TITLE", mGameDetailModel.getData().getShare_title());
                    intent.putExtra("KEY_CONTENT", mGameDetailModel.getData().getShare_desc());
                    intent.putExtra("KEY_URL", mGameDetailModel.getData().getShare_url());
                    intent.putExtra("KEY_PIC", mGameDetailModel.getData().getGame_logo());
                    startActivity(intent);
                }
            }
        });
        // The favourite handler's action depends on the current is_collect flag, which the collect
        // and cancel callbacks update after each success.
        collectText = (TextView) mActivity.findViewById(R.id.collect_view);
        collectText.setOnClickListener(new View.OnClickListener() {
            @Statist(event = "H5游戏收藏", module = "H5game_Favorites")
            @Override
            public void onClick(View v) {
                // This check comes before the login check, so tapping before details load does
                // nothing, not even open the login screen.
                if (mGameDetailModel == null) {
                    return;
                }
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    if (mGameDetailModel.getData().isIs_collect()) {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.cancelCollectGame(mGameDetailModel.getData().getGame_id());
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.collectGame(mGameDetailModel.getData().getGame_id());
                    }
                }
            }
        });
        picView = (LinearLayout) view.findViewById(R.id.pic_view);

        // The more-comments link starts hidden and is shown only by the comment-list callback.
        commentmoreText.setVisibility(View.GONE);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any real scroll closes an open input bar and hides the keyboard, so typed text
                // is kept but hidden.
                if (scrollX != oldScrollX || scrollY != oldScrollY) {
                    if (commentReplayView.getVisibility() == View.VISIBLE) {
                        KeyboardUtils.hideSoftInput(mActivity);
                        startPlayView.setVisibility(View.VISIBLE);
                        commentReplayView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Watches the activity's root content view. Whenever the keyboard closes, the start-play
        // bar comes back and the input bar hides, whatever closed it.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(contentTotalView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                startPlayView.setVisibility(View.VISIBLE);
                commentReplayView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null or empty lists leave the current screenshots untouched; any other list clears the strip
     * first. Each image is fetched once at original size to measure it, fetched again into its
     * ImageView, and then appended to the strip.
     */
    private void addPic(final List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        picView.removeAllViews();

        // The click handlers send this copy to the picture browser along with the tapped index.
        final ArrayList<String> arrlist = new ArrayList<>(list);

        for (int i = 0; i < list.size(); i++) {
            final ImageView iv = new ImageView(mActivity);
            final String data = list.get(i);
            // A one-element array, so the load callback can set the value that this image's click
            // handler reads later.
            final boolean[] landscape = new boolean[1];
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setMaxWidth(ScreenUtils.getScreenWidth());
            // Entries that are empty are never loaded, so their ImageView never joins the strip.
            // The index given to the other images still counts the empty entries.
            if (!TextUtils.isEmpty(data)) {
                Glide.with(mActivity).load(data).asBitmap()
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                    glideAnimation) {
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();
                                // Every image is one fifth of the screen height tall, and its
                                // width keeps the aspect ratio. For example, a 1080×1920 image on
                                // a 2000 px screen gets height 400 and width 1080 × 400 / 1920 =
                                // 225.
                                int height = ScreenUtils.getScreenHeight() / 5;
                                int width = imageWidth * height / imageHeight;
                                Glide.with(mActivity).load(data).asBitmap().into(iv);
                                // The value is also kept per image, so each click passes its own
                                // image's orientation to the browser.
                                if (resource.getWidth() >= resource.getHeight()) {
                                    isLandscape = true;
                                } else {
                                    isLandscape = false;
                                }
                                landscape[0] = isLandscape;
                                // The layout params are built for each image from its own width
                                // and height.
                                margin = new LinearLayout.LayoutParams(width, height);
                                margin.setMargins(15, 0, 15, 0);
                                // Views are appended when their load finishes, so the order in the
                                // strip follows the order in which loads complete.
                                picView.addView(iv, margin);
                            }
                        });
            }
            // A copy of the loop index, taken so the click handler below can use it.
            final int finalI = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PicBrowserActivity.class);
                    intent.putStringArrayListExtra("picList", arrlist);
                    intent.putExtra("index", finalI);
                    intent.putExtra("scape", landscape[0]);
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    protected GameDetailPresenter createPresenter() {
        // The presenter's view callbacks. Each one updates the UI and the shared fields of this
        // fragment, and some of them start the next request in the chain.
        return new GameDetailPresenter(new GameDetailView() {
            @Override
            public void getGameDetailData(GameDetailModel model) {
                // Only a response with code 1 is used. Any other response leaves the page hidden
                // and mGameDetailModel unchanged.
                if (model != null && model.getCode() == 1) {
                    mGameDetailModel = model;
                    // The status value picks one of two labels after the formatted visit count;
                    // status 3 gets the first one.
                    if (model.getData().getStatus() == 3) {
                        numText.setText(" " + NumUtil.getMun(model.getData().getRand_visits()) + "人在玩");
                    } else {
                        numText.setText(" " + NumUtil.getMun(model.getData().getRand_visits()) + "人想玩");
                    }
                    channelText.setText(" " + model.getData().getResource_name());
                    classifyText.setText(" " + model.getData().getGame_type_name());
                    nameText.setText(model.getData().getGame_name());
                    toolbarTitleText.setText(model.getData().getGame_name());
                    if (!TextUtils.isEmpty(model.getData().getGame_logo())) {
                        Glide.with(mActivity).load(model.getData().getGame_logo()).into(img);
                    }
                    // The screenshot strip is rebuilt from this response's image list; an empty
                    // list keeps the strip as it was.
                    addPic(model.getData().getImage_arr());
                    expandText.setText(Html.fromHtml(model.getData().getShort_introduce()));
                    // The count header appears only when there is at least one comment, with the
                    // number drawn in red through HTML.
                    if (model.getData().getComment_count() > 0) {
                        commentcountText.setText(Html.fromHtml("评论内容(<font color='red'>" + model.getData().getComment_count() + "条</font>)"));
                        commentcountText.setVisibility(View.VISIBLE);
                    } else {
                        commentcountText.setVisibility(View.GONE);
                    }
                    if (model.getData().isIs_collect()) {
                        Drawable collectIcon = getResources().getDrawable(R.drawable.ic_collect_had);
                        collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
                        collectText.setCompoundDrawables(collectIcon, null, null, null);
                    } else {
                        Drawable collectIcon = getResources().getDrawable(R.drawable.ic_collect);
                        collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
                        collectText.setCompoundDrawables(collectIcon, null, null, null);
                    }
                    // Full-width and ASCII commas both become spaces, so "a，b,c" is shown as "a b
                    // c" in the tag colour.
                    tagText.setText(Html.fromHtml("游戏标签：<font color='#f38f00'>" + model.getData().getTag_str().replaceAll("，", " ").replaceAll(",", " ") + "</font>"));
                    // The second step of the load chain. The comment-list callback then requests
                    // the recommendations, so those only arrive after this detail has been stored.
                    mvpPresenter.getEventCommentListData(gid);
                    comNoResultsView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    // Passes the online flag, status and style to the host activity, which was
                    // bound in onAttach.
                    mIsOnlineOrAloneGame.isOnlineOrAloneGame(model.getData().getWy_dj_flag());
                    mIsOnlineOrAloneGame.gameStatus(model.getData().getStatus(), model.getData().getStyle());
                }
            }

            @Override
            public void getEventCommentListData(EventCommentListModel model) {
                // A non-empty list gets a new adapter that carries the reply and like callbacks.
                // The more link appears only when the detail's total count is above 3; for
                // example, a count of 5 shows it and a count of 3 hides it.
                if (model != null && model.getCode() == 1) {
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        mEventCommentAdapter = new EventCommentAdapter(mActivity, model.getData());
                        mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                        commentRecyclerView.setAdapter(mEventCommentAdapter);
                        if (mGameDetailModel != null && mGameDetailModel.getData().getComment_count() > 3) {
                            commentmoreText.setVisibility(View.VISIBLE);
                        } else {
                            commentmoreText.setVisibility(View.GONE);
                        }
                    } else {
                        commentmoreText.setVisibility(View.GONE);
                    }
                    // Asks for recommendations of the same game type, page 1 with 4 items. This
                    // step runs whether the comment list was empty or not.
                    mvpPresenter.getGameRecommendData(mGameDetailModel.getData().getGame_type(), 1, 4);
                }
            }

            @Override
            public void sendCommentData(SendCommentModel model) {
                // On success the input is cleared and the keyboard hidden. A top-level comment is
                // added through addData, creating an adapter first if the list came back empty,
                // and a reply goes to the row stored in commentPosition.
                if (model != null) {
                    if (model.getCode() == 1) {
                        mEditText.setText("");
                        KeyboardUtils.hideSoftInput(mActivity);
                        if (commentType == 0) {
                            if (mEventCommentAdapter == null) {
                                mEventCommentAdapter = new EventCommentAdapter(mActivity);
                                mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
                                commentRecyclerView.setAdapter(mEventCommentAdapter);
                            }
                            mEventCommentAdapter.addData(model.getData());
                        } else if (commentType == 1) {
                            mEventCommentAdapter.setData(model.getData(), commentPosition);
                        }
                        // Goes back to top-level comment mode, so the next send ignores the old
                        // reply target until a row starts a new reply.
                        commentType = 0;
                        startPlayView.setVisibility(View.VISIBLE);
                        commentReplayView.setVisibility(View.GONE);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getGameRecommendData(MainGameModel model) {
                // The adapter is replaced with each successful response; failures keep the current
                // one.
                if (model != null && model.getCode() == 1) {
                    GameRecommendAdapter gameRecommendAdapter = new GameRecommendAdapter(mActivity, model.getData());
                    recommendRecyclerView.setAdapter(gameRecommendAdapter);
                }
            }

            @Override
            public void collectGame(CollectionModel model) {
                // Success is detected from the result text, not from a code. The text is shown as
                // a toast whether or not it reports success.
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.result.contains("成功")) {
                        Drawable collectIcon = getResources().getDrawable(R.drawable.ic_collect_had);
                        collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
                        collectText.setCompoundDrawables(collectIcon, null, null, null);
                        mGameDetailModel.getData().setIs_collect(true);
                    }
                    toastShow(model.result);
                }
            }

            @Override
            public void cancelcCollectGame(BaseModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    // Unlike collectGame, this callback uses code 1 for success and shows getMsg.
                    if (model.getCode() == 1) {
                        Drawable collectIcon = getResources().getDrawable(R.drawable.ic_collect);
                        collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
                        collectText.setCompoundDrawables(collectIcon, null, null, null);
                        mGameDetailModel.getData().setIs_collect(false);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void praiseCommentData(PraiseCommentModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Updates the row recorded in praisePosition, using the comment id
                        // returned by the server.
                        mEventCommentAdapter.setPraiseData(model.getData().getComment_id(), praisePosition);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            // The retry view appears only while no detail has loaded yet. Later failures, such as
            // a failed send, only show a toast.
            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                if (mGameDetailModel == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            // The loading bar is this fragment's own view; the send, like and detail paths show it
            // through mvpView.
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

    /**
     * Must be implemented by the hosting activity, because onAttach casts the context to this
     * type.
     */
    public interface IsOnlineOrAloneGame {
        /**
         * 是否为联网游戏
         */
        void isOnlineOrAloneGame(int wy_dj_flag);

        /**
         * Receives the game's status and style after each successful detail load.
         */
        void gameStatus(int status, String style);
    }
}
