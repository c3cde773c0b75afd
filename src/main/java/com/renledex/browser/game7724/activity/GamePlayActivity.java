/*
 * Plays one web game inside a full-screen XWebView and adds collect, share, reload and home-screen
 * shortcut actions around it. onCreate turns the launch intent into a RecommendationModel, either
 * from a parcelable extra or by fetching game details by id in getGameByIdNew. switchParcelable
 * then enforces login, rewrites the game URL's query so it carries the current user name, picks
 * the screen orientation and calls loadUrl, which rebuilds the web view, copies login cookies and
 * loads the page. A draggable floating ball added through the WindowManager opens a small menu
 * whose items reach onClick. recommendationModel and the share* fields are shared by the loading,
 * collection and sharing paths, so most of those paths expect the model to be set before they run.
 */
package com.renledex.browser.game7724.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.base.UmengConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.base.statist.Constants;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.game7724.model.FeedbackModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.LogoutJavaScriptInterface;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.model.UserMessage;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.GsonUtils;
import com.renledex.browser.game7724.utils.MobileInfoUtils;
import com.renledex.browser.game7724.utils.SPUtils;
import com.renledex.browser.game7724.widget.ProgressBarView;
import com.renledex.browser.game7724.widget.XWebView;
import com.renledex.browser.game7724.xwwebkit.WebKitListenerx86;
import com.renledex.browser.game7724.xwwebkit.XWalkResourceClientListener;
import com.renledex.browser.game7724.xwwebkit.XWwebKitListener;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;
import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;

/**
 * Listens to both web view flavours (XWwebKitListener and WebKitListenerx86), so a progress
 * callback from either engine drives the same progress bar. It is also the click listener for the
 * share, collection and floating menu views.
 */
public class GamePlayActivity extends BaseActivity implements
        XWwebKitListener, WebKitListenerx86, OnClickListener {
    /**
     * 游戏id的key
     */
    public static final String GAME_ID_KEY = "game_id";

    /**
     * 判断是否显示主页面的key
     */
    public static final String IS_SHOW_MAIN_KEY = "IS_SHOW_MAIN_KEY";

    /**
     * Request code for the login screen started from switchParcelable; onActivityResult resumes
     * loading the game only when this code comes back together with a login result.
     */
    private final static int PALY_GAME = 12;
    /**
     * 微信支付结果广播的action
     */
    public static String ACTION_NAME = "PAY_WEIXIN";
    private LinearLayout classify_new_back;
    /**
     * Hidden view used only as the target of DasBitmap.display for the game logo and the share
     * image.
     */
    View goneView;
    private RelativeLayout relate;
    private LinearLayout linearLayout;
    private ImageView game_collection;
    private ImageView game_collection_cancel;
    private RelativeLayout title_bar;
    private TextView game_name;
    private DBManager mgr;
    private RecommendationModel recommendationModel;
    //页面view
    View view;
    private WindowManager mWindowManager;
    /**
     * 是否够显示的标志
     */
    private boolean mIsShow = false;
    /**
     * 是否移动的标志
     */
    private boolean mIsMove = false;

    private float mStartX;
    private float mStartY;

    private LinearLayout mExtendLay;
    private LinearLayout mFloatShareLay;
    private LinearLayout mFloatFlashLay;
    private LinearLayout mFloatCenterLay;
    private LinearLayout mFloatDeskLay;
    private ImageView mFloatView;
    private LinearLayout mFloatLayout;
    /**
     * Set to true when getGameByIdNew has loaded a game that was launched by id through a
     * shortcut. While isShowMain is also true, close and the back key then open MainActivity
     * instead of returning a result.
     */
    private boolean isIocn = false;
    private LinearLayout mShareLay;
    /**
     * Layout of the floating ball window. The touch listener rewrites its x and y on every drag
     * and release, so it must stay the same object that was passed to addView.
     */
    private WindowManager.LayoutParams wmParams;
    private XWebView mXWalkView;
    /**
     * Handles the pay result. An errCode of 0 loads Constants.SUC_URL into the current game view;
     * any other value, including the default -3 used when the extra is absent, shows the msg extra
     * as a toast. The success branch needs mXWalkView to exist already.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                String msg = intent.getStringExtra("msg");
                int errCode = intent.getIntExtra("errCode", -3);
                if (errCode == 0) {
                    mXWalkView.load(Constants.SUC_URL, null);
                } else {
                    CommonUtils.showToast(GamePlayActivity.this, msg);
                }
            }
        }
    };
    private ProgressBarView mProgressBar;
    private Button mShareCancel;
    /**
     * Image attached to the share-panel actions; it starts as the launcher icon, and
     * setShareLogoView replaces it before each share.
     */
    UMImage umshareImage = new UMImage(this, R.drawable.ic_launcher);
    String shareContent; // 分享内容
    String shareTitle; // 分享标题
    String shareUrl; // 分享url
    String shareImg; // 分享图片
    String type; // 分享类型
    /**
     * True when the page opened the share panel through showShareView, so the share result
     * callback reports success back to the page; the floating menu share sets it back to false.
     */
    private boolean isGiftShare = false; // 是否是礼包分享
    //分享内容内嵌视图
    View shareContentView;
    /**
     * Taken from IS_SHOW_MAIN_KEY in onCreate, and true when that extra is absent.
     */
    private boolean isShowMain = true;
    /**
     * onResume recreates the floating window only while this flag is true, and then clears it.
     */
    private boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set window no title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        isShowMain = getIntent().getBooleanExtra(IS_SHOW_MAIN_KEY, true);

        LayoutInflater inflater = getLayoutInflater();
        // The inflated root is kept in view because full(true) reads and sets its system UI
        // visibility.
        view = inflater.from(this).inflate(R.layout.game_play_activity, null);
        setContentView(view);

        mgr = new DBManager(this);
        classify_new_back = (LinearLayout) findViewById(R.id.classify_new_back);
        goneView = findViewById(R.id.gone_view);
        relate = (RelativeLayout) findViewById(R.id.relate);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        game_collection = (ImageView) findViewById(R.id.game_collection);
        game_collection_cancel = (ImageView) findViewById(R.id.game_collection_cancel);
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        game_name = (TextView) findViewById(R.id.game_name);

        mShareLay = (LinearLayout) findViewById(R.id.share_lay);
        mShareCancel = (Button) findViewById(R.id.cancel_btn);

        mShareCancel.setOnClickListener(this);

        mProgressBar = (ProgressBarView) findViewById(R.id.home_progress);
        Intent intent = getIntent();

        classify_new_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.sina_lay).setOnClickListener(this);
        findViewById(R.id.qq_lay).setOnClickListener(this);
        findViewById(R.id.wx_lay).setOnClickListener(this);
        findViewById(R.id.py_lay).setOnClickListener(this);
        game_collection.setOnClickListener(this);
        game_collection_cancel.setOnClickListener(this);
        // makeRecommendationModel can load the game at once, and loading calls full(true), which
        // uses title_bar and view. That is why this call has to stay after the findViewById calls
        // above.
        makeRecommendationModel(intent);
        // Adds the floating ball as a separate window; onDestroy removes it again.
        createFloatView();
        registerBoradcastReceiver();
        setShareContentView();

    }

    /**
     * 初始化推荐页面
     *
     * @param intent
     */
    private void makeRecommendationModel(Intent intent) {
        Bundle bundle = intent.getExtras();
        String game_id = intent.getStringExtra(GAME_ID_KEY);
        // There are two launch forms. With GAME_ID_KEY (the intent built by addShortcut) the game
        // is fetched and loaded when the reply arrives. Without it, the parcelable
        // "recommendationModel" extra is loaded right away and, if a user is logged in, also
        // refetched by id; that reply only refreshes the model and the collect icons and does not
        // reload the game.
        if (game_id == null) {
            recommendationModel = bundle.getParcelable("recommendationModel");
            if (recommendationModel != null) {
                getGameByIdNew(recommendationModel.game_id, false);
            }
            // Runs even when the parcelable is null; in that case it only binds the refresh button
            // and calls loadUrl(null), which does nothing more than switch to full screen.
            switchParcelable();
        } else {
            getGameByIdNew(game_id, true);
        }

    }

    /**
     * 根据游戏信息处理登录参数、屏幕方向并加载游戏
     */
    private void switchParcelable() {
        if (recommendationModel != null) {
            // For mustlogin "1" the user parameters are added first. If nobody is logged in, the
            // login screen is started for a result and this method returns; loading continues
            // later from onActivityResult.
            if ("1".equals(recommendationModel.mustlogin)) {// 判断必须登录
                setParamsForGameUrl(recommendationModel); // 根据登录状态重组参数
                if (!UserInfo.isLogin()) { // 判断非登录状态
                    Intent ient = new Intent(this, LoginNewActivity.class);
                    ient.putExtra(GAME_ID_KEY, recommendationModel.game_id);
                    startActivityForResult(ient, PALY_GAME);
                    return;
                }
            } else if (recommendationModel.url.contains("?urlMessage=")) {

                int index = recommendationModel.url.indexOf("?urlMessage=");
                String json = recommendationModel.url.substring(index + 12);
                String heard = recommendationModel.url.substring(0, index + 12);
                UserMessage userMessage = GsonUtils.fromJson(json,
                        UserMessage.class);
                // When logged out, both username and password in the blob are blanked. When logged
                // in, only username is replaced and the password already in the URL is kept.
                if (!UserInfo.isLogin()) {
                    userMessage.setUsername("");
                    userMessage.setPassword("");
                } else {
                    IUser user = UserInfo.getCurrentUser();
                    userMessage.setUsername(user.getUserName());
                }
                json = GsonUtils.toJson(userMessage, UserMessage.class);
                recommendationModel.url = heard + json;
            }

            // style "1" selects portrait; any other value, including null, selects landscape.
            if ("1".equals(recommendationModel.style)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // The refresh button reads the recommendationModel field at click time, rebuilds its URL
        // parameters and reloads the game from scratch.
        findViewById(R.id.game_refresh).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setParamsForGameUrl(recommendationModel);
                        loadUrl(recommendationModel);
                    }

                });
        loadUrl(recommendationModel);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests game details from AppConf.GET_GAME_INFO_1 with gid and uid, sending an empty uid
     * when no user exists. If there is no logged-in user and the launch is not from a shortcut, no
     * request is made at all.
     */
    private void getGameByIdNew(final String game_id, final boolean isShortCut) {
        IUser userLoginModel = UserInfo.getCurrentUser();
        // A shortcut has only the game id, so its game is fetched without a user too.
        if (userLoginModel != null || isShortCut) {
            HttpParams params = new HttpParams();
            params.put("gid", game_id);
            params.put("uid", userLoginModel != null ? userLoginModel.getUid() : "");
            DasHttp.get(this, AppConf.GET_GAME_INFO_1, params, false, new DasHttpCallBack<GameDetailModel>(GameDetailModel.class) {
                        @Override
                        public void doFinish(boolean isNetCanWork, boolean fromCache, GameDetailModel model) {
                            // A reply without network is ignored with no message; a reply with
                            // network but a null model shows an error toast.
                            if (isNetCanWork) {
                                if (model != null) {
                                    // The fetched data replaces the whole model object. hascollect
                                    // is mapped from the boolean to "1" or "0", which the toggle
                                    // below reads.
                                    recommendationModel = new RecommendationModel();
                                    recommendationModel.game_id = model.getData().getGame_id();
                                    recommendationModel.game_logo = model.getData().getGame_logo();
                                    recommendationModel.game_name = model.getData().getGame_name();
                                    recommendationModel.game_type = (model.getData().getGame_type());
                                    recommendationModel.url = (model.getData().getGame_url());
                                    recommendationModel.style = (model.getData().getStyle());
                                    recommendationModel.hascollect = (model.getData().isIs_collect() ? "1" : "0");
                                    recommendationModel.share_desc = (model.getData().getShare_desc());
                                    recommendationModel.share_title = (model.getData().getShare_title());
                                    recommendationModel.share_url = (model.getData().getShare_url());

                                    String hascollect = recommendationModel.hascollect;
                                    // "1" shows the cancel-collect icon; any other value shows the
                                    // collect icon, so exactly one of the two is visible.
                                    if (!TextUtils.isEmpty(hascollect) && "1".equals(hascollect)) {
                                        game_collection.setVisibility(View.GONE);
                                        game_collection_cancel
                                                .setVisibility(View.VISIBLE);
                                    } else {
                                        game_collection.setVisibility(View.VISIBLE);
                                        game_collection_cancel
                                                .setVisibility(View.GONE);
                                    }
                                    DasBitmap.getInstance().display(goneView,
                                            recommendationModel.game_logo);
                                    // Only the shortcut path loads the game here, because the
                                    // parcelable path has already loaded it synchronously in
                                    // makeRecommendationModel.
                                    if (isShortCut) {
                                        isIocn = true;
                                        switchParcelable();
                                    }
                                } else {
                                    CommonUtils.showToast(GamePlayActivity.this,
                                            "网络出错啦!");
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Returns UserCenterActivity.USER_TO_GAME as the result code to the caller before finishing.
     */
    private void backToPre() {
        setResult(UserCenterActivity.USER_TO_GAME);
        finish();
    }

    // 判断是否登录，根据登录状态进行组装参数
    private void setParamsForGameUrl(RecommendationModel recommendationModel) {
        // When logged in, appends username=<name> using "&" if the URL already has a query and "?"
        // otherwise. Example: "g?uid=1" for user bob becomes "g?uid=1&username=bob". paramsToMatch
        // then normalises the result whether or not a user is logged in.
        if (UserInfo.isLogin()) {
            IUser user = UserInfo.getCurrentUser();
            String urlParams = "username=" + user.getUserName();
            if (recommendationModel.url.contains("?")) {
                recommendationModel.url = recommendationModel.url + "&"
                        + urlParams;
            } else {
                recommendationModel.url = recommendationModel.url + "?"
                        + urlParams;
            }
        }
        // Because paramsToMatch keys the parameters by name, repeated calls (refresh, re-login) do
        // not pile up username entries; for example "g?username=bob&username=bob" collapses to a
        // single username=bob.
        recommendationModel.url = paramsToMatch(recommendationModel.url,
                UserInfo.isLogin() ? UserInfo.getCurrentUser() : null);
    }

    // 匹配参数，暂未区分参数种类，所有参数等同处理
    private String paramsToMatch(String url, IUser user) {
        // Rebuilds the query through a HashMap. Each a=b pair becomes an entry, a bare key maps to
        // "", a later duplicate key overwrites an earlier one, and a value containing "=" keeps
        // only the part before its second "=". username is forced to the user's name, or "" when
        // there is none, and added if it is missing. HashMap iteration order means the output
        // order can differ from the input order. A URL without "?", or null, is returned
        // unchanged.
        String params = "";
        if (url != null && url.contains("?")) {
            String[] arr = url.substring(url.indexOf("?") + 1).split("&");
            Map<String, String> obj = new HashMap<String, String>();
            for (int i = 0; i < arr.length; i++) {
                String[] arr1 = arr[i].split("=");
                if (arr1.length == 1)
                    obj.put(arr1[0], "");
                else
                    obj.put(arr1[0], arr1[1]);
            }
            for (Map.Entry<String, String> entry : obj.entrySet()) {
                if ("username".equals(entry.getKey()))
                    // user账号暂用username
                    entry.setValue(user == null ? "" : user.getUserName());
                params += entry.getKey() + "=" + entry.getValue() + "&";
            }
            // The check is a substring test on the whole joined string, so any key or value
            // containing "username" counts as present.
            if (!params.contains("username"))
                params += "username="
                        + (user == null ? "" : user.getUserName()) + "&";

            // Drops the trailing "&". params cannot be empty at this point, because a username
            // entry has always been added.
            String urlAndParams = url.substring(0, url.indexOf("?") + 1)
                    + params.substring(0, params.length() - 1);
            System.out.println(urlAndParams);
            return urlAndParams;
        }
        return url;
    }

    /**
     * 加载url
     *
     * @param recommendationModel
     */
    private void loadUrl(RecommendationModel recommendationModel) {
        // Switches to full screen first, even when the model is null.
        full(true);

        //获取cpu基本信息
        MobileInfoUtils.getCpuType();
        if (recommendationModel != null) {
            game_name.setText(recommendationModel.game_name);
            mgr.add(recommendationModel);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(-1, -1);
            // The previous view is destroyed and removed so that only one game view exists; each
            // load builds a fresh XWebView from the layout.
            if (mXWalkView != null) {
                mXWalkView.onDestroy();
            }
            linearLayout.removeAllViews();

            Log.d("X86", "recommendationModel.game_url===>" + recommendationModel.url);
            Log.d("CPU", "==> ARM ");

            Log.d("WALK", "recommendationModel.game_url===>" + recommendationModel.url);

            mXWalkView = (XWebView) getLayoutInflater().inflate(R.layout.xwalkview, null);
            // The resource client gets this activity as its listener, which is how loading
            // progress reaches onProgressChanged here.
            mXWalkView.setResourceClient(new XWalkResourceClientListener(this, mXWalkView, this));
            // Exposes LogoutJavaScriptInterface to page scripts under the name "hezi".
            mXWalkView.addJavascriptInterface(new LogoutJavaScriptInterface(this), "hezi");
            XWalkSettings set = mXWalkView.getSettings();
            // Appends the markers to the engine's default user agent of the fresh view, so they
            // are added once per load.
            set.setUserAgentString(set.getUserAgentString() + "gameboxhezi,testwxpay");

            // Clears all cookies only once per install, and records this under
            // "first_clear_cookies" in the "game7724_default" preferences so that later loads skip
            // it.
            if (!SPUtils.getBooleanPreference(this, "game7724_default", "first_clear_cookies", false)) {
                XWalkCookieManager cookieManager = new XWalkCookieManager();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeAllCookie();
                SPUtils.setBooleanPreference(this, "game7724_default", "first_clear_cookies", true);
            }

            // Cookies stored for the AppConf.USER_LOGIN_2 request are copied into the game view's
            // cookie store under the game URL.
            Map<String, HttpCookie> cooks = CookiesUtils.getHttpCookies(this, AppConf.USER_LOGIN_2);
            if (cooks != null && cooks.size() > 0) {
                XWalkCookieManager cookieManager = new XWalkCookieManager();
                cookieManager.setAcceptCookie(true);
                for (String key : cooks.keySet()) {
                    HttpCookie httpCookie = cooks.get(key);
                    // Overwrites each cookie's domain and sets its max age to 2592000 seconds (30
                    // days) before serialising it.
                    httpCookie.setDomain(".gamebox.example");
                    httpCookie.setMaxAge(2592000L);

                    final StringBuilder sb = new StringBuilder();
                    sb.append(httpCookie.getName()).append("=").append(httpCookie.getValue());
                    if (httpCookie.getPath() != null) {
                        sb.append(";Path=").append(httpCookie.getPath());
                    }
                    if (httpCookie.getDomain() != null) {
                        sb.append(";Domain=").append(httpCookie.getDomain());
                    }
                    if (httpCookie.getMaxAge() != -1) {
                        sb.append(";Max-Age=").append(httpCookie.getMaxAge());
                    }
                    // expires is written as epoch seconds now plus the max age; for example, now
                    // at 1000 s gives 2593000.
                    sb.append(";expires=").append(System.currentTimeMillis() / 1000 + httpCookie.getMaxAge());
                    cookieManager.setCookie(recommendationModel.url, sb.toString());
                }
            }

            mXWalkView.load(recommendationModel.url, null);

            // A touch intercepted by the web view calls full(), which collapses the floating menu
            // and restores full screen.
            mXWalkView.setOnInterceptTouchEventOver(new XWebView.OnInterceptTouchEventOver() {
                @Override
                public void onInterceptOntouchEvent() {
                    full();
                }
            });

            linearLayout.addView(mXWalkView, margin);
        }
    }

    /**
     * Collapses the floating menu, goes full screen and resets the ball image. It uses mFloatView
     * and mExtendLay, so createFloatView must have run first.
     */
    private void full() {
        mIsShow = false;
        full(true);
        mFloatView.setBackgroundResource(R.drawable.float_logo);
        mExtendLay.setVisibility(View.GONE);
    }

    @Override
    public void setDownLoadInfo(long contentLength, String type, String url,
                                String name) {

    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to UMShareAPI so that its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The single & operators evaluate all three tests. Only a login result for PALY_GAME that
        // carries data continues; if the user is still not logged in, the activity finishes.
        if (resultCode == LoginNewActivity.RESULT_LOGIN & requestCode == PALY_GAME & data != null) {
            if (!UserInfo.isLogin()) {
                finish();
                return;
            }
            // The username is appended here and again inside switchParcelable for mustlogin games;
            // paramsToMatch collapses both into one entry.
            setParamsForGameUrl(recommendationModel);
            full(true);
            switchParcelable();
        }
        // The web view also receives every result.
        if (mXWalkView != null) {
            mXWalkView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * true sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, hides the title bar and asks for
     * low-profile system UI, but only when no system UI flags are set yet. false only shows the
     * title bar again and leaves the window flags in place.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            title_bar.setVisibility(View.GONE);
            int i = view.getSystemUiVisibility();
            if (i == 0) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }

        } else {
            title_bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(XWalkView webView, int newProgress) {
        progressBarChange(newProgress);
    }

    /**
     * Shows the bar while loading and hides it at 100. For example, 40 shows the bar at 40, and
     * 100 sets the value and then hides the bar.
     */
    private void progressBarChange(int newProgress) {
        if (!mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress(newProgress);
        if (100 == newProgress) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(XWalkView webView, String title) {
    }

    @Override
    public void onReceivedIcon(XWalkView webView, Bitmap icon) {
    }

    @Override
    public void onPageStarted(XWalkView webView, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(XWalkView view, String url) {
    }

    @Override
    public void onWebViewLongClick(String[] items, List<String> imageUrls,
                                   String url, String imgUrl) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

    }

    @Override
    public void onReceivedError(XWalkView view, int errorCode,
                                String description, String failingUrl) {
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // The plain WebView callback drives the same progress bar as the XWalk one.
        progressBarChange(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the view's timers and hides it; onResume restarts both in the same order.
        if (mXWalkView != null) {
            mXWalkView.pauseTimers();
            mXWalkView.onHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the floating window only when isStop has been set, then clears the flag so it
        // is not added twice.
        if (isStop) {
            createFloatView();
            isStop = false;
        }
        // Goes back to full screen every time the activity returns to the foreground.
        full(true);

        if (mXWalkView != null) {
            mXWalkView.resumeTimers();
            mXWalkView.onShow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the web view, the database, the floating window and the pay receiver that
        // onCreate set up.
        if (mXWalkView != null) {
            mXWalkView.onDestroy();
        }

        if (mgr != null) {
            mgr.closeDB();
        }
        if (mWindowManager != null && mFloatLayout != null) {
            // removeView throws IllegalArgumentException when the view is not attached to the
            // window manager; that case is ignored.
            try {
                mWindowManager.removeView(mFloatLayout);
            } catch (IllegalArgumentException e) {

            }
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (mXWalkView != null) {
            mXWalkView.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a shortcut launch with isShowMain true, back opens MainActivity; otherwise it sets
        // the result and finishes. super.onKeyDown still runs after either branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isIocn && isShowMain) {
                Intent inte = new Intent(this, MainActivity.class);
                startActivity(inte);
            } else {
                backToPre();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        if (isIocn && isShowMain) {
            Intent inte = new Intent(this, MainActivity.class);
            startActivity(inte);
            finish();
        } else {
            backToPre();
        }
    }

    /**
     * 创建悬浮球
     */
    private void createFloatView() {
        // Builds a non-focusable overlay window with top-left gravity, so key input stays with the
        // activity window.
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = getWindowManager();
        // 设置window type
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗口至左上角
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 以屏幕左上角为原点，设置x、y初始值
        int width = mWindowManager.getDefaultDisplay().getWidth();
        int height = mWindowManager.getDefaultDisplay().getHeight();
        // Setting x to the screen width starts the ball at the right edge, and y starts one third
        // of the way down. Example: a 1080x1920 display gives x=1080 and y=640.
        wmParams.x = width;
        wmParams.y = height / 3;
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.float_window, null);
        // 添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);

        ImageView float_id = (ImageView) mFloatLayout
                .findViewById(R.id.float_id);
        mExtendLay = (LinearLayout) mFloatLayout.findViewById(R.id.extend_lay);
        mFloatShareLay = (LinearLayout) mFloatLayout
                .findViewById(R.id.float_share_lay);
        mFloatShareLay.setOnClickListener(this);
        mFloatFlashLay = (LinearLayout) mFloatLayout
                .findViewById(R.id.float_flash_lay);
        mFloatFlashLay.setOnClickListener(this);
        mFloatCenterLay = (LinearLayout) mFloatLayout
                .findViewById(R.id.float_center_lay);
        mFloatCenterLay.setOnClickListener(this);
        mFloatDeskLay = (LinearLayout) mFloatLayout
                .findViewById(R.id.float_desk_lay);
        mFloatDeskLay.setOnClickListener(this);
        mFloatView = (ImageView) mFloatLayout.findViewById(R.id.float_id);

        mFloatView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                int x = (int) event.getRawX();
                // Raw coordinates are screen coordinates, which match the window's top-left
                // origin.
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    // 手指移动的时候更新小悬浮窗的位置
                    case MotionEvent.ACTION_MOVE:

                        // Dragging hides the expanded menu but leaves mIsShow true. The position
                        // below centers the ball under the finger: finger (500,800) with a layout
                        // 120 wide and a ball 100 high gives x=440 and y=750.
                        if (mIsShow) {
                            mExtendLay.setVisibility(View.GONE);
                        }
                        // 更新浮动窗口位置参数
                        wmParams.x = x - mFloatLayout.getWidth()
                                / 2;// 相对于屏幕左上角的x坐标
                        wmParams.y = y - float_id.getHeight() / 2;
                        // 相对于屏幕左上角的y坐标
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams); // 刷新
                        break;

                    // On release the ball snaps to the nearer side. With a width of 1080, x=600
                    // snaps to 1080 and x=400 snaps to 0.
                    case MotionEvent.ACTION_UP:
                        int srceenWidth = mWindowManager.getDefaultDisplay()
                                .getWidth();
                        if (wmParams.x >= srceenWidth / 2) {
                            wmParams.x = srceenWidth;
                        } else {
                            wmParams.x = 0;
                        }

                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        break;

                }
                // Returning false leaves the event unconsumed, so the click listener still
                // receives taps.
                return false;
            }
        });
        // Toggles the menu. Opening it shows the menu, uses the pressed image and shows the title
        // bar; closing it does the reverse and goes full screen.
        mFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShow = !mIsShow;
                if (mIsShow) {
                    mExtendLay.setVisibility(View.VISIBLE);
                    mFloatView.setBackgroundResource(R.drawable.float_logo_pressed);
                    full(false);
                } else {
                    full(true);
                    mFloatView
                            .setBackgroundResource(R.drawable.float_logo);
                    mExtendLay.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the share layout items, the collection icons and the floating
        // menu items.
        switch (v.getId()) {
            case R.id.game_collection:// 收藏
                // Without a login, this opens the login screen and skips the request; no result is
                // awaited, so the user has to tap again.
                if (!UserInfo.isLogin()) {
                    Intent ient = new Intent(this, LoginNewActivity.class);
                    startActivity(ient);
                    break;
                }
                commitCollection();
                break;
            case R.id.float_share_lay:
                // Fills the share fields from the model and then shows the share panel; the menu
                // is collapsed as in full(), but the window flags are not changed.
                isShareContentEmpty();
                isGiftShare = false;
                shareContentView.setVisibility(View.VISIBLE);

                mExtendLay.setVisibility(View.GONE);
                mFloatView.setBackgroundResource(R.drawable.float_logo);
                mIsShow = false;
                break;
            case R.id.float_flash_lay:
                mExtendLay.setVisibility(View.GONE);
                mFloatView.setBackgroundResource(R.drawable.float_logo);
                mIsShow = false;

                // Rebuilds the parameters only when a model exists; loadUrl(null) only switches to
                // full screen.
                if (recommendationModel != null) {
                    setParamsForGameUrl(recommendationModel);
                }
                loadUrl(recommendationModel);
                break;
            case R.id.float_desk_lay:
                full();
                // full() collapses the menu before the shortcut broadcast is sent.
                addShortcut();
                break;
            case R.id.float_center_lay:
                close();
                break;
            case R.id.game_collection_cancel:// 取消收藏
                delCollection();
                break;
            case R.id.qq_lay:
                isShareContentEmpty();

                // These mShareLay buttons share through UmengConf.share after isShareContentEmpty
                // has merged in the model's values, then hide the layout.
                UmengConf.share(SHARE_MEDIA.QQ, this, shareTitle, recommendationModel.getShare_desc(), shareUrl, shareImg);
                mShareLay.setVisibility(View.GONE);
                break;
            case R.id.wx_lay:
                isShareContentEmpty();
                UmengConf.share(SHARE_MEDIA.WEIXIN, this, shareTitle, recommendationModel.getShare_desc(), shareUrl, shareImg);
                mShareLay.setVisibility(View.GONE);
                break;
            case R.id.py_lay:

                isShareContentEmpty();
                UmengConf.share(SHARE_MEDIA.WEIXIN_CIRCLE, this, shareTitle, recommendationModel.getShare_desc(), shareUrl, shareImg);
                mShareLay.setVisibility(View.GONE);
                break;
            case R.id.sina_lay:
                isShareContentEmpty();
                UmengConf.share(SHARE_MEDIA.SINA, this, recommendationModel.getShare_title(), shareTitle, shareUrl, shareImg);
                mShareLay.setVisibility(View.GONE);
                break;
            case R.id.cancel_btn:
                // Acts only while the share layout is visible, hiding it and going back to full
                // screen.
                if (mShareLay.isShown()) {
                    mShareLay.setVisibility(View.GONE);
                    full(true);
                }
                break;
            default:
                break;
        }
    }

    /***
     * 取消收藏
     */
    private void delCollection() {
        // A model is required, because the request needs its game_id.
        if (recommendationModel == null) {
            CommonUtils.showToast(this, "取消收藏失败，没有获取到游戏信息！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("gameid", recommendationModel.game_id);
        // The server's result text decides success: only a result containing "成功" flips the icons,
        // and the toast shows whatever the result said.
        DasHttp.get(this, AppConf.DEL_COLLECTION_GAME, params, false,
                new DasHttpCallBack<CollectionModel>(CollectionModel.class) {

                    @Override
                    public void doFinish(boolean isNetCanWork,
                                         boolean fromCache, CollectionModel collectionModel) {
                        // No network and a null model both produce the same failure message.
                        if (!isNetCanWork) {
                            CommonUtils.showToast(GamePlayActivity.this, "取消收藏失败，网络出错！");
                            return;
                        }
                        if (collectionModel != null) {
                            if (collectionModel.result.contains("成功")) {
                                game_collection.setVisibility(View.VISIBLE);
                                game_collection_cancel
                                        .setVisibility(View.GONE);
                            }
                            CommonUtils.showToast(GamePlayActivity.this,
                                    collectionModel.result);
                        } else {
                            CommonUtils.showToast(GamePlayActivity.this,
                                    "取消收藏失败，网络出错！");
                        }
                    }

                });
    }

    private void commitCollection() {
        if (recommendationModel == null) {
            CommonUtils.showToast(this, "收藏失败，没有获取到游戏信息！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("gameid", recommendationModel.game_id);
        DasHttp.get(this, AppConf.COLLECTION_GAME, params, false,
                new DasHttpCallBack<CollectionModel>(CollectionModel.class) {

                    @Override
                    public void doFinish(boolean isNetCanWork,
                                         boolean fromCache, CollectionModel collectionModel) {
                        if (!isNetCanWork) {
                            CommonUtils.showToast(GamePlayActivity.this,
                                    "收藏失败，网络出错！");
                            return;
                        }
                        if (collectionModel != null) {
                            if (collectionModel.result.contains("成功")) {
                                game_collection.setVisibility(View.GONE);
                                game_collection_cancel
                                        .setVisibility(View.VISIBLE);
                            }
                            CommonUtils.showToast(GamePlayActivity.this,
                                    collectionModel.result);
                        } else {
                            CommonUtils.showToast(GamePlayActivity.this,
                                    "收藏失败，网络出错！");
                        }
                    }

                });
    }

    /**
     * 添加快捷方式
     */
    private void addShortcut() {
        if (recommendationModel != null) {
            // Asks the launcher through the INSTALL_SHORTCUT broadcast. The shortcut's intent
            // carries only GAME_ID_KEY, so launching it takes the fetch path in
            // makeRecommendationModel with isShortCut true. Without a model, nothing is sent.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    recommendationModel.game_name);
            Intent it = new Intent(this, GamePlayActivity.class);
            it.putExtra(GamePlayActivity.GAME_ID_KEY,
                    recommendationModel.game_id);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
            // Uses the logo bitmap from DasBitmap when it returns one, otherwise the launcher
            // icon; the cast requires that drawable to be a BitmapDrawable.
            Bitmap bitmap = DasBitmap.getInstance().getBitmapByUrl(recommendationModel.game_logo);
            if (bitmap == null) {
                bitmap = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.ic_launcher)).getBitmap();
            }
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                    generatorContactCountIcon(bitmap));
            sendBroadcast(shortcut);
        }

    }

    // 生成游戏收藏快捷图标
    private Bitmap generatorContactCountIcon(Bitmap icon) {
        // Draws the whole source into a square of the system app icon size, so the aspect ratio is
        // not kept: a 200x100 logo with a 48 px size is stretched to 48x48.
        int xhdpi = (int) getResources().getDimension(
                android.R.dimen.app_icon_size);

        Bitmap contactIcon = Bitmap.createBitmap(xhdpi, xhdpi,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(contactIcon);

        // 初始化画笔
        Paint iconPaint = new Paint();
        // Dithering and bitmap filtering smooth the scaled result.
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);

        Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        Rect dst = new Rect(0, 0, xhdpi, xhdpi);
        canvas.drawBitmap(icon, src, dst, iconPaint);
        return contactIcon;
    }

    /**
     * 注册微信支付结果广播接收器
     */

    public void registerBoradcastReceiver() {
        // Registered once from onCreate; onDestroy unregisters it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Stores the share data passed through the listener interface, loads the image into goneView,
     * and marks this as a gift share so that the result callback notifies the page.
     */
    @Override
    public void showShareView(String title, String url, String img, String content, String type) {
        shareTitle = title;
        shareUrl = url;
        shareImg = img;
        shareContent = content;
        this.type = type;
        DasBitmap.getInstance().display(goneView, shareImg);
        // The panel's visibility is changed inside runOnUiThread, so this method can be called
        // from a thread other than the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isGiftShare = true;
                shareContentView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 点击分享按钮的时候,判断分享内容是否为空
     */
    private void isShareContentEmpty() {
        // The model's title, URL and description replace the current values whenever they are
        // non-empty. The image works the other way: an existing shareImg is kept, and the game
        // logo is used only when it is empty. The model must be non-null.
        if (!TextUtils.isEmpty(recommendationModel.getShare_title())) {
            shareTitle = recommendationModel.getShare_title();
        }
        if (!TextUtils.isEmpty(recommendationModel.getShare_url())) {
            shareUrl = recommendationModel.getShare_url();
        }
        if (TextUtils.isEmpty(shareImg)) {
            shareImg = recommendationModel.getGame_logo();
        }
        if (!TextUtils.isEmpty(recommendationModel.getShare_desc())) {
            shareContent = recommendationModel.getShare_desc();
        }
    }

    /**
     * Builds one result listener and wires the share panel's six platform buttons, its cancel
     * button and its backdrop.
     */
    private void setShareContentView() {
        shareContentView = findViewById(R.id.share_content_view);
        final UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
                // WEIXIN_FAVORITE is reported as a collection rather than a share and skips the
                // page callback.
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(GamePlayActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
                } else {
                    if (isGiftShare) {
                        // For a page-requested share, calls the page's
                        // QqesShareSdk.appShareCallback with the escaped type, so no character in
                        // type can close the single-quoted JS literal.
                        mXWalkView.load("javascript:QqesShareSdk.appShareCallback('" + toJsStringContent(type) + "','android')", null);
                    }
                    Toast.makeText(GamePlayActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(GamePlayActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(GamePlayActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
        setShareLogoView();
        // The defaults fill only empty fields; this runs in onCreate, so they are starting values
        // that showShareView or isShareContentEmpty overwrite later.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "GameBox在线游戏";
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://www.gamebox.example?flag=open208";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "你想要的游戏GameBox都有，赶快来吧！";
        }

        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button refreshes umshareImage first, so the share uses the latest shareImg.
                setShareLogoView();
                ShareAction shareAction = new ShareAction(GamePlayActivity.this);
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
                setShareLogoView();
                ShareAction shareAction = new ShareAction(GamePlayActivity.this);
                // The circle share uses the title as its text, not shareContent.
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
                setShareLogoView();

                ShareAction shareAction = new ShareAction(GamePlayActivity.this);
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

                setShareLogoView();
                ShareAction shareAction = new ShareAction(GamePlayActivity.this);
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
                setShareLogoView();

                ShareAction shareAction = new ShareAction(GamePlayActivity.this);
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
                setShareLogoView();
                ShareAction shareAction = new ShareAction(GamePlayActivity.this);
                shareAction.withText(shareContent);
                shareAction.withTitle(shareTitle);
                shareAction.withTargetUrl(shareUrl);
                // The SMS share sends text, title and URL without an image.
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
        // A tap on the panel itself that no child consumes also closes it.
        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContentView.setVisibility(View.GONE);
            }
        });
    }

    private static String toJsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    private void setShareLogoView() {
        Bitmap bt = null;
        // Uses the bitmap DasBitmap returns for shareImg when there is one, otherwise the launcher
        // icon.
        if (!TextUtils.isEmpty(shareImg)) {
            bt = DasBitmap.getInstance().getBitmapByUrl(shareImg);
        }
        if (bt != null) {
            umshareImage = new UMImage(this, bt);
        } else {
            umshareImage = new UMImage(this, R.drawable.ic_launcher);
        }

    }

    /**
     * 分享统计接口
     *
     * @param platform
     */
    private void shareStatistics(SHARE_MEDIA platform) {
        // Posts share statistics with uid and Uname when logged in, gameid when a model exists,
        // and source "2"; the reply is ignored.
        HttpParams params = new HttpParams();
        if (UserInfo.isLogin()) {
            IUser user = UserInfo.getCurrentUser();
            params.put("uid", user.getUid());
            params.put("Uname", user.getUserName());
        }
        if (recommendationModel != null)
            params.put("gameid", recommendationModel.game_id);
        params.put("source", "2");
        DasHttp.post(this, AppConf.URL_SHARE_STAITISTICS, params, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean isUseCache, FeedbackModel o) {
            }
        });
    }
}
