/*
 * Runs a web game inside an XWalkView and overlays a draggable floating button that opens a
 * control panel with user info, a customer-service list, gift and VIP gift lists, sharing,
 * refresh, a desktop shortcut and quit. onCreate reads orientation, game id and close behaviour
 * from the intent, builds every view in prepareView, registers the pay-result receiver, then asks
 * the presenter for the game detail and the gift flags. The presenter answers through the view
 * built in createPresenter: a released game goes to setLoadUrlView, which copies login cookies,
 * loads the URL and stores mGameDetailModel for later handlers. Share fields come either from the
 * page through showShareView or from the game detail, and close() optionally opens MainActivity
 * before finishing.
 */
package com.renledex.browser.newfram.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.statist.Constants;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.LogoutJavaScriptInterface;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.SPUtils;
import com.renledex.browser.game7724.widget.ProgressBarView;
import com.renledex.browser.game7724.xwwebkit.XWalkResourceClientListener;
import com.renledex.browser.game7724.xwwebkit.XWwebKitListener;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.HadVipGiftModel;
import com.renledex.browser.newfram.model.VipGiftModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.utils.QQUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.DragTouchListener;
import com.renledex.browser.wxapi.WXPayEntryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;

/**
 * Screen for one game; the presenter does the network calls and every result comes back through
 * the anonymous GameStartPlayView, so view fields must exist before those results arrive.
 */
public class GameStartPlayActivity extends MvpActivity<GameStartPlayPresenter> {

    private XWalkView mXWalkView;
    private ProgressBarView horizontalProgressBar;
    private ComNoRestultsView comNoResultsView;
    private DBManager mDBManager;
    /**
     * Null until setLoadUrlView runs for a game with status 3; the shortcut, share-default,
     * back-toast and load-failure paths check it before use.
     */
    private GameDetailModel mGameDetailModel;
    /**
     * Static, so the pending second back press is shared by every instance; exitBy2Click sets it
     * and a 2000 ms timer clears it.
     */
    private static Boolean isExit = false;
    private ImageView floatImg;
    /**
     * Hidden at start; a tap on floatImg shows it, and a tap on its own background or on the close
     * button hides it again.
     */
    private View controlView;//二级控制面板

    /**
     * Intent extra: "1" asks for portrait, any other non-empty value asks for landscape, and a
     * missing or empty value leaves the orientation unchanged until the game detail sets it.
     */
    public static final String SCREEN_ORIENTATION_KEY = "SCREEN_ORIENTATION_KEY";
    public static final String GAME_ID_KEY = "game_id";
    /**
     * Intent extra read into isShowMain, defaulting to true, which close() checks before
     * finishing.
     */
    public static final String IS_SHOW_MAIN_KEY = "IS_SHOW_MAIN_KEY";

    /**
     * Request code that onActivityResult pairs with result code 555 to decide whether to close the
     * game.
     */
    private static final int PALY_GAME = 12;
    private String gameId;

    LinearLayoutManager customerLayoutManager;
    private RoundedImageView userImg;
    RecyclerView customerRecyclerView;
    GameStartPlayCustomerAdapter customerAdapter;
    View customerMoreView;
    private TextView userNicknameText;
    private TextView userUidText;
    private View giftView, vipGiftView;
    private View shareContentView;
    private View giftContentView, vipGiftContentView;
    private PullToRefreshRecyclerView giftRecyclerview;
    private GameStartGiftAdapter mGameGiftAdapter;
    /**
     * One-based page of the gift list: the gift button and pull-refresh reset it to 1, load-more
     * increments it, and getGameGiftdata replaces the list on page 1 and appends on any later
     * page.
     */
    private int mCurrentPage = 1;
    private TextView giftGameNameText;
    private TextView vipGiftTitleText;
    private RecyclerView vipGiftRecyclerview;
    private TextView vipContactWayText;
    private TextView vipDescText;

    /**
     * Inner card of the control panel; prepareView sets its width to the shorter screen side minus
     * 60 px and centres it.
     */
    View contentSubView;
    /**
     * 关闭时是否打开首页
     */
    private boolean isShowMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is requested before setContentView so the first layout uses it;
        // setLoadUrlView requests it again from the game's own style once the detail arrives.
        String style = getIntent().getStringExtra(SCREEN_ORIENTATION_KEY);

        if (!TextUtils.isEmpty(style)) {
            if ("1".equals(style)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        setContentView(R.layout.new_game_start_play_activity);

        // The launcher icon is the default share image until a Glide load of the page image or
        // game logo replaces it.
        umshareImage = new UMImage(mActivity, R.drawable.ic_launcher);
        isShowMain = getIntent().getBooleanExtra(IS_SHOW_MAIN_KEY, true);
        gameId = getIntent().getStringExtra(GAME_ID_KEY);
        // prepareView must run before the presenter calls below, because their callbacks write
        // into the views it looks up.
        prepareView();
        registerBoradcastReceiver();

        // showLoading goes to showCircleProgress, and the getGameDetailData callback hides it
        // again on every outcome.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameDetailData(gameId);
        mvpPresenter.hadVipGiftData(gameId);

    }

    /**
     * Finds and wires every view of the screen; Utils.init comes first because the ScreenUtils
     * size calls below depend on it.
     */
    private void prepareView() {
        Utils.init(mActivity);
        horizontalProgressBar = (ProgressBarView) findViewById(R.id.horizontal_ProgressBar);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        // The retry view repeats the same three steps as onCreate and refresh_view: show progress,
        // then request the detail and the gift flags.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameDetailData(gameId);
                mvpPresenter.hadVipGiftData(gameId);
            }
        });
        mXWalkView = (XWalkView) findViewById(R.id.xwalk_view);
        // The resource client forwards page events to this listener; only showShareView,
        // onPageStarted and onProgressChanged act, and the other callbacks are left empty.
        mXWalkView.setResourceClient(new XWalkResourceClientListener(mActivity, mXWalkView, new XWwebKitListener() {

            @Override
            public void setDownLoadInfo(long contentLength, String mimetype, String url,
                                        String contentDisposition) {
            }

            @Override
            public void registerForContextMenu(View view) {

            }

            @Override
            public void showShareView(String shareTitle, String shareUrl, String shareImg, String shareContent, String type) {
                // The page's share values overwrite the fields, so a later toolbar share reuses
                // them because isShareContentEmpty only fills empty fields.
                GameStartPlayActivity.this.shareTitle = shareTitle;
                GameStartPlayActivity.this.shareUrl = shareUrl;
                GameStartPlayActivity.this.shareImg = shareImg;
                GameStartPlayActivity.this.shareContent = shareContent;
                GameStartPlayActivity.this.type = type;

                runOnUiThread(new Runnable() {
                    public void run() {
                        // The image loads asynchronously, so a share tapped before the bitmap
                        // arrives still sends the previous umshareImage.
                        if (!TextUtils.isEmpty(GameStartPlayActivity.this.shareImg)) {
                            Glide.with(mActivity).load(GameStartPlayActivity.this.shareImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (resource != null) {
                                        umshareImage = new UMImage(mActivity, resource);
                                    }
                                }
                            });
                        }
                    }
                });

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Marks this share as page-started so umShareListener reports success back
                        // to the page script.
                        isGiftShare = true;
                        shareContentView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onReceivedError(XWalkView view, int errorCode, String description,
                                        String failingUrl) {
            }

            @Override
            public void onPageStarted(XWalkView view, String url, Bitmap favicon) {
                // Any URL containing the logout marker clears the stored user and cookies, starts
                // the login screen with request code 555, and finishes this activity.
                if (url.indexOf("hezi://logout") >= 0) {// 登陆失效
                    UserInfo.quit();
                    CookiesUtils.deletCookies(mActivity);
                    toastShow("登陆失效，请重新登陆");
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                    finish();
                }
            }

            @Override
            public void onPageFinished(XWalkView view, String url) {
            }

            @Override
            public void onProgressChanged(XWalkView view, int progress) {
                // Page load progress from 0 to 100 drives the horizontal bar, which is hidden at
                // 100.
                progressBarChange(progress);
            }

            @Override
            public void onReceivedTitle(XWalkView view, String title) {
            }

            @Override
            public void onReceivedIcon(XWalkView view, Bitmap icon) {
            }

            @Override
            public void onWebViewLongClick(String[] items, List<String> images, String imageUrl, String res) {
            }
        }));

        // Exposes LogoutJavaScriptInterface to page scripts under the name "hezi".
        mXWalkView.addJavascriptInterface(new LogoutJavaScriptInterface(this), "hezi");
        XWalkSettings set = mXWalkView.getSettings();
        String agent = set.getUserAgentString();
        // The suffix is appended directly to the engine's default user-agent string with no
        // separator in between.
        set.setUserAgentString(agent + "7724hezi,testwxpay");

        floatImg = (ImageView) findViewById(R.id.float_img);
        View contentView = findViewById(R.id.content);
        // Posted so it runs after layout, when floatImg has a measured size; it puts the button
        // against the right edge with its bottom at mid-height. On a 1080x1920 screen with a
        // 120x120 image, leftMargin is 960 and topMargin is 840.
        floatImg.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                if (ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth()) {
                    linearParams.leftMargin = ScreenUtils.getScreenWidth() - floatImg.getWidth();
                    linearParams.topMargin = ScreenUtils.getScreenHeight() / 2 - floatImg.getHeight();
                } else {
                    linearParams.leftMargin = ScreenUtils.getScreenWidth() - floatImg.getWidth();
                    linearParams.topMargin = ScreenUtils.getScreenHeight() / 2 - floatImg.getHeight();
                }
                floatImg.setLayoutParams(linearParams);
            }
        });
        // DragTouchListener moves the button within contentView and passes plain taps to this
        // click listener, which acts only while the panel is hidden.
        floatImg.setOnTouchListener(new DragTouchListener((ViewGroup) contentView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!controlView.isShown()) {
                    controlView.setVisibility(View.VISIBLE);
                    // A null adapter means the customer list has not arrived yet, so the gift
                    // flags are requested again. Otherwise a posted check shows the more-arrow
                    // when items remain: lastItem 3 with 6 items gives 4 < 6, so it is visible.
                    if (customerAdapter == null) {
                        mvpPresenter.hadVipGiftData(gameId);
                    } else {
                        customerRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                int lastItem = customerLayoutManager.findLastVisibleItemPosition();
                                if (lastItem + 1 < customerAdapter.getItemCount()) {
                                    customerMoreView.setVisibility(View.VISIBLE);
                                } else {
                                    customerMoreView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        }));

        setShareContentView();
        mDBManager = new DBManager(mActivity);
        floatImg.setVisibility(View.VISIBLE);

        // The panel starts hidden; tapping its background outside the inner card closes it.
        controlView = findViewById(R.id.control_view);
        controlView.setVisibility(View.GONE);
        controlView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                controlView.setVisibility(View.GONE);
            }
        });
        contentSubView = findViewById(R.id.control_sub_view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentSubView.getLayoutParams();
        // Shorter screen side minus 60 px: a 1080x1920 portrait screen gives 1020, and a 1920x1080
        // landscape screen also gives 1020.
        if (ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth()) {
            params.width = ScreenUtils.getScreenWidth() - 60;
        } else {
            params.width = ScreenUtils.getScreenHeight() - 60;
        }
        params.gravity = Gravity.CENTER;
        contentSubView.setLayoutParams(params);

        userImg = (RoundedImageView) findViewById(R.id.user_img);
        customerRecyclerView = (RecyclerView) findViewById(R.id.customer_recyclerview);
        customerLayoutManager = new LinearLayoutManager(mActivity);
        customerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        customerRecyclerView.setLayoutManager(customerLayoutManager);
        // isSlidingToLast records whether the last scroll step moved right (dx > 0). When
        // scrolling stops, the arrow is hidden if the last item is fully visible after a rightward
        // move, and shown if any item lies past the last fully visible one. A leftward stop at the
        // end leaves it unchanged.
        customerRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部并且是向右滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        customerMoreView.setVisibility(View.GONE);
                    } else if (lastVisibleItem < (totalItemCount - 1)) {
                        customerMoreView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //dx>0则表示右滑, dx<0表示左滑, dy<0表示上滑, dy>0表示下滑
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        customerMoreView = findViewById(R.id.customer_more_view);
        // Jumps forward by one visible span: n = last + (last - first). With first 0, last 3 and 6
        // items, n = 6, which is not below 6, so it scrolls to item 5. The arrow is then hidden.
        customerMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customerAdapter != null) {
                    int firstItem = customerLayoutManager.findFirstVisibleItemPosition();
                    int lastItem = customerLayoutManager.findLastVisibleItemPosition();
                    int n = lastItem - firstItem;
                    n = lastItem + n;
                    if (n < customerAdapter.getItemCount()) {
                        customerRecyclerView.scrollToPosition(n);
                    } else {
                        customerRecyclerView.scrollToPosition(customerAdapter.getItemCount() - 1);
                    }
                    customerMoreView.setVisibility(View.GONE);
                }
            }
        });
        userNicknameText = (TextView) findViewById(R.id.user_nickname_text);
        userUidText = (TextView) findViewById(R.id.user_uid_text);

        vipGiftView = findViewById(R.id.vip_gift_view);
        vipGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress();
                mvpPresenter.getVipGiftData(gameId);
            }
        });
        giftView = findViewById(R.id.gift_view);
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress();
                mCurrentPage = 1;
                mvpPresenter.getGameGiftdata(gameId, mCurrentPage);
            }
        });

        // The user header is filled once at creation, and only when a user is logged in; it is not
        // refreshed later.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            userNicknameText.setText(userLoginModel.getNickname());
            userUidText.setText("UID:" + userLoginModel.getUid());
            Glide.with(mActivity).load(userLoginModel.getImg()).into(userImg);
        }

        // The toolbar share clears the page-share flag, so no script callback follows, and fills
        // any empty share fields before showing the sheet.
        findViewById(R.id.share_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGiftShare = false;
                isShareContentEmpty();
                shareContentView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameDetailData(gameId);
                mvpPresenter.hadVipGiftData(gameId);
            }
        });
        // Acts only after the detail has loaded and the logo is non-empty. The logo is loaded,
        // scaled to launcher icon size and broadcast as an install-shortcut request whose intent
        // carries only the game id, so a launch from the shortcut uses the default isShowMain of
        // true. Progress is dismissed on success, on a null bitmap and on failure.
        findViewById(R.id.desktop_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameDetailModel != null) {
                    if (!TextUtils.isEmpty(mGameDetailModel.getData().getGame_logo())) {
                        showCircleProgress();
                        Glide.with(mActivity).load(mGameDetailModel.getData().getGame_logo()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                                    // Asks the launcher not to add a second shortcut with the same
                                    // name.
                                    shortcut.putExtra("duplicate", false);
                                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, mGameDetailModel.getData().getGame_name());
                                    Intent it = new Intent(mActivity, GameStartPlayActivity.class);
                                    it.putExtra(GAME_ID_KEY, mGameDetailModel.getData().getGame_id());
                                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
                                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, generatorContactCountIcon(resource));
                                    sendBroadcast(shortcut);
                                    dismissCircleProgress();
                                } else {
                                    dismissCircleProgress();
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                dismissCircleProgress();
                            }
                        });
                    }
                }
            }
        });
        findViewById(R.id.quit_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.colse_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setVisibility(View.GONE);
                floatImg.setVisibility(View.VISIBLE);
            }
        });

        giftContentView = findViewById(R.id.gift_content_view);
        giftContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftContentView.setVisibility(View.GONE);
            }
        });
        // In portrait the gift card is two thirds of the height and the width minus 60, so
        // 1080x1920 gives 1280 by 1020. In landscape it is a square with side height minus 60.
        View giftContentSubView = findViewById(R.id.gift_content_sub_view);
        params = (FrameLayout.LayoutParams) giftContentSubView.getLayoutParams();
        if (ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth()) {
            params.height = ScreenUtils.getScreenHeight() * 2 / 3;
            params.width = ScreenUtils.getScreenWidth() - 60;
        } else {
            params.height = ScreenUtils.getScreenHeight() - 60;
            params.width = ScreenUtils.getScreenHeight() - 60;
        }
        giftContentSubView.setLayoutParams(params);

        giftGameNameText = (TextView) findViewById(R.id.gift_game_name_text);
        // Pull-to-refresh is turned off here; further pages come from the PagingableListener set
        // below.
        giftRecyclerview = (PullToRefreshRecyclerView) findViewById(R.id.gift_recyclerview);
        giftRecyclerview.setSwipeEnable(true);
        giftRecyclerview.setRefreshEnadble(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        giftRecyclerview.setLayoutManager(mLayoutManager);
        giftRecyclerview.getRecyclerView().addItemDecoration(dividerItemDecoration);
        giftRecyclerview.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getGameGiftdata(gameId, mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        giftRecyclerview.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request, and getGameGiftdata reads mCurrentPage
                // to append rather than replace.
                mCurrentPage++;
                mvpPresenter.getGameGiftdata(gameId, mCurrentPage);
            }
        });

        giftRecyclerview.addDefaultFootDownView();
        // Same footer state that getGameGiftdata sets after a non-empty page, applied before any
        // data is loaded.
        giftRecyclerview.onFinishLoading(true, false);
        mGameGiftAdapter = new GameStartGiftAdapter(mActivity);
        // The adapter reports its own item actions through these hooks, which only show or hide
        // the circle progress.
        mGameGiftAdapter.setOnCallBack(new GameStartGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String msg) {
                dismissCircleProgress();
            }

            @Override
            public void onCallBackBefore(String msg) {
                showCircleProgress();
            }

            @Override
            public void onCallBackAfterError() {
                dismissCircleProgress();
            }
        });
        giftRecyclerview.setAdapter(mGameGiftAdapter);
        findViewById(R.id.gift_colse_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftContentView.setVisibility(View.GONE);
                floatImg.setVisibility(View.VISIBLE);
            }
        });

        // In portrait only the width is set, to screen width minus 60, and the height stays as
        // laid out. In landscape the card is a square with side screen height minus 60.
        View vipGiftContentSubView = findViewById(R.id.vip_gift_content_sub_view);
        params = (FrameLayout.LayoutParams) vipGiftContentSubView.getLayoutParams();
        if (ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth()) {
            params.width = ScreenUtils.getScreenWidth() - 60;
        } else {
            params.height = ScreenUtils.getScreenHeight() - 60;
            params.width = ScreenUtils.getScreenHeight() - 60;
        }
        vipGiftContentSubView.setLayoutParams(params);
        vipGiftContentView = findViewById(R.id.vip_gift_content_view);
        vipGiftContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipGiftContentView.setVisibility(View.GONE);
            }
        });

        vipGiftTitleText = (TextView) findViewById(R.id.vip_gift_title_text);
        vipGiftRecyclerview = (RecyclerView) findViewById(R.id.vip_gift_recyclerview);
        vipGiftRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is off so the list scrolls together with the surrounding panel content.
        vipGiftRecyclerview.setNestedScrollingEnabled(false);
        vipContactWayText = (TextView) findViewById(R.id.vip_contact_way_text);
        findViewById(R.id.customer_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens QQ through QQUtil with the fixed number in the string.
                QQUtil.joinQQ(mActivity, "123456789");
            }
        });
        vipDescText = (TextView) findViewById(R.id.vip_desc_text);
        findViewById(R.id.vip_gift_colse_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipGiftContentView.setVisibility(View.GONE);
                floatImg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the bar on any update while it is hidden and hides it again at exactly 100; for
     * example 40 shows it at 40%, and 100 hides it.
     */
    private void progressBarChange(int newProgress) {
        if (!horizontalProgressBar.isShown()) {
            horizontalProgressBar.setVisibility(View.VISIBLE);
        }

        horizontalProgressBar.setProgress(newProgress);
        if (100 == newProgress) {
            horizontalProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Pausing the engine timers and hiding the view stops page scripts while the activity is in
     * the background; onResume reverses both steps.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mXWalkView != null) {
            mXWalkView.pauseTimers();
            mXWalkView.onHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mXWalkView != null) {
            mXWalkView.resumeTimers();
            mXWalkView.onShow();
        }
    }

    /**
     * Only forwards the intent to the XWalkView; the game id and the other extras are not read
     * again, so the current game stays loaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (mXWalkView != null) {
            mXWalkView.onNewIntent(intent);
        }
    }

    /**
     * The receiver field is set by its initializer, so the unregister always pairs with the
     * registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mXWalkView != null) {
            mXWalkView.onDestroy();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Listens only for the pay-result action; the receiver must stay registered until onDestroy,
     * so the game page can react to payments made in another activity.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(WXPayEntryActivity.ACTION_NAME);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    // 定义广播接受者接收微信返回信息
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // errCode defaults to -3 when absent. Only 0 loads the success page in the game view; any
        // other code shows the message from the intent.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WXPayEntryActivity.ACTION_NAME)) {
                String msg = intent.getStringExtra("msg");
                int errCode = intent.getIntExtra("errCode", -3);
                if (errCode == 0) {
                    mXWalkView.load(Constants.SUC_URL, null);
                } else {
                    CommonUtils.showToast(mActivity, msg);
                }
            }
        }
    };

    /**
     * Share fields are written by the page callback or by isShareContentEmpty and are kept for the
     * life of the activity, so later shares reuse them.
     */
    public String shareTitle;
    public String shareUrl;
    public String shareImg;
    public String type;
    public String shareContent;
    UMImage umshareImage;
    private boolean isGiftShare = false;

    /**
     * Each platform button builds a new ShareAction from the current fields and then hides the
     * sheet. The friends-circle button uses the title as its text, and SMS sends no image; the
     * cancel button and the sheet background only hide it.
     */
    private void setShareContentView() {
        shareContentView = findViewById(R.id.share_content_view);
        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(mActivity);
                shareAction.withText(shareContent);
                shareAction.withMedia(umshareImage);
                shareAction.withTitle(shareTitle);
                shareAction.withTargetUrl(shareUrl);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                shareContentView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.share_friendship_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(mActivity);
                shareAction.withText(shareTitle);
                shareAction.withMedia(umshareImage);
                shareAction.withTitle(shareTitle);
                shareAction.withTargetUrl(shareUrl);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();

                shareContentView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.share_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(mActivity);
                shareAction.withText(shareContent);
                shareAction.withMedia(umshareImage);
                shareAction.withTitle(shareTitle);
                shareAction.withTargetUrl(shareUrl);
                shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();

                shareContentView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.share_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(mActivity);
                shareAction.withText(shareContent);
                shareAction.withMedia(umshareImage);
                shareAction.withTitle(shareTitle);
                shareAction.withTargetUrl(shareUrl);
                shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();

                shareContentView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.share_qzone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(mActivity);
                shareAction.withText(shareContent);
                shareAction.withMedia(umshareImage);
                shareAction.withTitle(shareTitle);
                shareAction.withTargetUrl(shareUrl);
                shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();

                shareContentView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.share_mess_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(mActivity);
                shareAction.withText(shareContent);
                shareAction.withTitle(shareTitle);
                shareAction.withTargetUrl(shareUrl);
                shareAction.setPlatform(SHARE_MEDIA.SMS).setCallback(umShareListener).share();

                shareContentView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContentView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContentView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置分享内容
     */
    private void isShareContentEmpty() {
        // Does nothing while the detail is null, so the sheet then shows whatever the fields
        // already hold. Otherwise it fills only empty fields, first from the game detail and then
        // from fixed texts. shareImg has no fixed fallback, so with no logo the image stays as it
        // was.
        if (mGameDetailModel != null) {
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = mGameDetailModel.getData().getShare_title();
            }
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = mGameDetailModel.getData().getShare_url();
            }
            if (TextUtils.isEmpty(shareImg)) {
                shareImg = mGameDetailModel.getData().getGame_logo();
            }
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = mGameDetailModel.getData().getShare_desc();
            }
            //默认数据赋值
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = "GameBox在线游戏";
            }
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "http://www.game-portal.example?flag=open208";
            }
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = "你想要的游戏GameBox都有，赶快来吧！";
            }
            if (!TextUtils.isEmpty(shareImg)) {
                // Asynchronous: the sheet opens at once, and umshareImage changes only if the
                // bitmap arrives before the user picks a platform.
                Glide.with(mActivity).load(shareImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            umshareImage = new UMImage(mActivity, resource);
                        }
                    }
                });
            }
        }
    }

    /**
     * The platform check is made on the enum name: the favourite target gets its own toast, and
     * every other success may call the page before its toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (isGiftShare) {
                    // Only page-started shares (isGiftShare true) report back to the page, passing
                    // the escaped type that showShareView stored and the fixed platform string
                    // "android". Toolbar shares clear the flag in share_view's click listener, so
                    // the page is not called for them.
                    mXWalkView.load("javascript:QqesShareSdk.appShareCallback('" + escapeJsString(type) + "','" + "android" + "')", null);
                }
                Toast.makeText(mActivity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable message goes to the app log; the user sees only the platform name in
            // the toast.
            Toast.makeText(mActivity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.renledex.browser.game7724.base.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    protected GameStartPlayPresenter createPresenter() {
        // Callbacks run with the presenter's results; several of them write views and fields set
        // up in prepareView.
        return new GameStartPlayPresenter(new GameStartPlayView() {
            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void getGameInfoData(RecommendationModel model) {
            }

            @Override
            public void getGameDetailData(GameDetailModel model) {
                // Loading is hidden first so every branch below, including close(), leaves no
                // spinner behind.
                hideLoading();
                if (model != null) {
                    // With code 1 the status picks the path: 3 loads the game, and 4, 5 or any
                    // other value show a toast and close(). Any other code, or a null model, shows
                    // the retry view.
                    if (model.getCode() == 1) {
                        if (model.getData().getStatus() == 3) {
                            setLoadUrlView(model);
                        } else if (model.getData().getStatus() == 4) {
                            toastShow("该游戏已下架");
                            close();
                        } else if (model.getData().getStatus() == 5) {
                            toastShow("该游戏即将上线");
                            close();
                        } else {
                            toastShow("该游戏暂未上线");
                            close();
                        }
                    } else {
                        toastShow(model.getMsg());
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void collectGame(CollectionModel model) {
                // Success is judged by the result text containing "成功", which sets the collected
                // flag on the stored detail.
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.result.contains("成功")) {
                        mGameDetailModel.getData().setIs_collect(true);
                    }
                    toastShow(model.result);
                }
            }

            @Override
            public void cancelcCollectGame(BaseModel baseModel) {
                mvpPresenter.mvpView.hideLoading();
                if (baseModel != null) {
                    if (baseModel.getCode() == 1) {
                        mGameDetailModel.getData().setIs_collect(false);
                    }
                    toastShow(baseModel.getMsg());
                }
            }

            // The retry view appears only when no game has loaded yet, so a failed gift request
            // during play keeps the game page visible.
            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                if (mGameDetailModel == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            @Override
            public void getVipGiftData(VipGiftModel model) {
                // With code 1 the VIP panel opens with today's recharge amount in the title, a new
                // adapter over the detail list, and the package description rendered as HTML.
                // Otherwise only the message is shown.
                if (model != null) {
                    if (model.getCode() == 1) {
                        vipGiftContentView.setVisibility(View.VISIBLE);
                        vipGiftTitleText.setText("VIP礼包：今日已充值" + model.getData().getUser_recharge_amount() + "元");
                        GameStartVipAdapter adapter = new GameStartVipAdapter(mActivity, model.getData().getDetail_list());
                        vipGiftRecyclerview.setAdapter(adapter);
                        vipContactWayText.setText(model.getData().getGet_package_desc());
                        vipDescText.setText(Html.fromHtml(model.getData().getPackage_desc()));
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void hadVipGiftData(HadVipGiftModel model) {
                // Each button is shown only for a flag equal to 1. The customer adapter is
                // replaced only when a QQ list is present, which the float-button click relies on.
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData().getHave_vip_package() == 1) {
                            vipGiftView.setVisibility(View.VISIBLE);
                        } else {
                            vipGiftView.setVisibility(View.GONE);
                        }
                        if (model.getData().getHave_package() == 1) {
                            giftView.setVisibility(View.VISIBLE);
                        } else {
                            giftView.setVisibility(View.GONE);
                        }
                        if (model.getData().getQq_list() != null) {
                            customerAdapter = new GameStartPlayCustomerAdapter(mActivity, model.getData().getQq_list());
                            customerRecyclerView.setAdapter(customerAdapter);
                        }
                    }
                }
            }

            @Override
            public void getGameGiftdata(List<GiftNewModel> list) {
                // Both loading indicators are completed before the list is checked, so neither
                // stays spinning on an empty result.
                dismissCircleProgress();
                giftRecyclerview.setOnLoadMoreComplete();
                giftRecyclerview.setOnRefreshComplete();
                if (list != null && !list.isEmpty()) {
                    giftContentView.setVisibility(View.VISIBLE);
                    if (mCurrentPage == 1) {
                        mGameGiftAdapter.setGiftNewModels(list);
                    } else {
                        mGameGiftAdapter.addData(list);
                    }
                    giftRecyclerview.onFinishLoading(true, false);
                } else {
                    // An empty page shows the toast only on page 1. mCurrentPage is left where it
                    // is, so the next load-more asks for the page after it.
                    if (mCurrentPage == 1) {
                        toastShow("该游戏暂无礼包");
                    }
                    giftRecyclerview.onFinishLoading(false, false);
                    giftRecyclerview.setOnLoadMoreComplete();
                }
            }

        });
    }

    /**
     * Draws the whole source bitmap into a square of the system app icon size in pixels, with
     * dithering and filtering, so a non-square logo is stretched. For example a 512x256 logo fills
     * the full square.
     */
    private Bitmap generatorContactCountIcon(Bitmap icon) {
        int iconSize = (int) getResources().getDimension(android.R.dimen.app_icon_size);
        Bitmap contactIcon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(contactIcon);
        Paint iconPaint = new Paint();
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        Rect dst = new Rect(0, 0, iconSize, iconSize);
        //根据Paint提供的抗锯齿和滤波等设置
        canvas.drawBitmap(icon, src, dst, iconPaint);
        return contactIcon;
    }

    /**
     * MainActivity starts first only when isShowMain is true; the activity finishes either way.
     */
    private void close() {
        if (isShowMain) {
            Intent inte = new Intent(mActivity, MainActivity.class);
            startActivity(inte);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets every result first, so returns from platform sharing screens
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Closes when request PALY_GAME returns result 555 with data and the user is still logged
        // out. Every other result goes to the XWalkView.
        if (((requestCode == PALY_GAME) & (resultCode == 555)) && (data != null) && !UserInfo.isLogin()) {
            close();
        } else if (mXWalkView != null) {
            mXWalkView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters here: the orientation is set from the game's style, the one-time cookie wipe
     * and the login-cookie copy run before load, so the first page request carries the cookies,
     * and only then is the game saved to the database and the model stored.
     */
    private void setLoadUrlView(GameDetailModel gameDetailModel) {
        String style = gameDetailModel.getData().getStyle();
        if ("1".equals(style) == true) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // A preference flag makes the full cookie wipe happen once; after the flag is set, later
        // games keep their cookies.
        if (!SPUtils.getBooleanPreference(mActivity, "game7724_default", "first_clear_cookies", false)) {
            // 清理Cookie
            // 获取cookieManager
            XWalkCookieManager cookieManager = new XWalkCookieManager();
            // 设置允许Cookie
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            SPUtils.setBooleanPreference(mActivity, "game7724_default", "first_clear_cookies", true);
        }

        //把登录cookies同步到游戏页面
        Map<String, HttpCookie> cooks = CookiesUtils.getHttpCookies(mActivity, AppConf.USER_LOGIN_2);
        // Each login cookie is rewritten with a fixed domain and a 30-day lifetime and then set
        // for the game URL.
        if (null != cooks && cooks.size() > 0) {
            XWalkCookieManager cookieManager = new XWalkCookieManager();
            cookieManager.setAcceptCookie(true);
            for (String key : cooks.keySet()) {
                HttpCookie httpCookie = cooks.get(key);
                StringBuilder sb = new StringBuilder();
                httpCookie.setDomain(".game-portal.example");
                // 30 * 24 * 60 * 60 = 2592000 seconds.
                httpCookie.setMaxAge(30 * 24 * 60 * 60);
                sb.append(httpCookie.getName()).append("=").append(httpCookie.getValue());
                if (null != httpCookie.getPath()) {
                    sb.append(";Path=").append(httpCookie.getPath());
                }
                if (null != httpCookie.getDomain()) {
                    sb.append(";Domain=").append(httpCookie.getDomain());
                }
                // The check always passes here because the max age was set just above.
                if (-1 != httpCookie.getMaxAge()) {
                    sb.append(";Max-Age=").append(httpCookie.getMaxAge());
                }
                // expires is written as the current epoch seconds plus 2592000, as a number rather
                // than a formatted date.
                sb.append(";expires=").append((System.currentTimeMillis() / 1000) + httpCookie.getMaxAge());
                cookieManager.setCookie(gameDetailModel.getData().getGame_url(), sb.toString());
            }
        }
        mXWalkView.load(gameDetailModel.getData().getGame_url(), null);
        mDBManager.add(gameDetailModel.getData());
        giftGameNameText.setText(gameDetailModel.getData().getGame_name() + "礼包");
        comNoResultsView.setVisibility(View.GONE);
        // The model is stored only after a successful load setup, so handlers that check
        // mGameDetailModel treat the game as loaded from here on.
        mGameDetailModel = gameDetailModel;
    }

    /**
     * Back presses go to the double-press check; every key returns false here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press sets the static flag and toasts with the game name when it is known, and a
     * timer thread clears the flag after 2000 ms. A second press inside that window calls close().
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            if (mGameDetailModel != null && mGameDetailModel.getData() != null && !TextUtils.isEmpty(
                    mGameDetailModel.getData().getGame_name())) {
                Toast.makeText(this, "再按一次退出 " + mGameDetailModel.getData().getGame_name(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "再按一次退出该游戏", Toast.LENGTH_SHORT).show();
            }
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            close();
        }
    }

}
