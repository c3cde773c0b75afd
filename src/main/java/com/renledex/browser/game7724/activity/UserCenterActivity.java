/*
 * User center screen: it shows the current user's avatar and name, the collected-game and card
 * counts fetched from the server, and a paged list of collected games. When the user is offline or
 * logged out it falls back to the local history count from DBManager. onCreate stores the screen
 * width, opens the database and then builds the toolbar and views. initView fetches the counts,
 * fills the header, sets up both lists and triggers the first refresh. pageindex and models are
 * shared between the AutoListView refresh and load callbacks and the request callback. onResume
 * sends logged-out users to login, and onActivityResult reloads after a login or a return from a
 * game.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.model.CollectionCountModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.update.HomeUpdate;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.ImageUtils;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.game7724.widget.AutoListView;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import java.util.List;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 个人中心
 */

public class UserCenterActivity extends ActionBarActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener,HomeUpdate.CheckUpdate {
    protected Toolbar mToolbar;
    private LinearLayout my_game_no_data_ll;
    private AutoListView lstv;
    /**
     * One-based page to request next: onRefresh resets it to 1, onLoad increments it, and a failed
     * or null load-more steps it back by one.
     */
    private int pageindex = 1;
    /**
     * Backing list for the main list: page 1 replaces it, later pages append to it, and item
     * clicks index into it.
     */
    private List<RecommendationModel> models;
    private int width;
    private AutoListViewAdapter fineRecommendationAdapter;
    private LinearLayout logout, user_back;
    private ImageView headLay;
    private RoundedImageView appImageView;
    private TextView username;
    private PopupWindow popupWindow;
    /**
     * Used both as the login request code and as the result code onActivityResult expects back.
     */
    public static final int REQUEST_LONG = 555;
    /**
     * Non-final, and paired the same way: a result counts only when both the request and result
     * codes equal it.
     */
    public static int USER_TO_GAME = 1215;
    private TextView text_num;
    private TextView mybox_num;
    private AutoListViewAdapter hisAdapter;
    private AutoListView his_lstv;
    private View mPopupWindowView;
    /**
     * Local database whose query() supplies the history rows used for the fallback game count.
     */
    private DBManager mgr;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_activity);
        // The display metrics are read once in onCreate, so width holds the pixel width at
        // creation time.
        DisplayMetrics metric = new DisplayMetrics();
        mgr = new DBManager(this);
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        initToolBar();
        initView();
    }

    public void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        my_game_no_data_ll = (LinearLayout) findViewById(R.id.my_game_no_data_ll);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("个人中心");
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // An alpha of 0 makes the toolbar fully transparent while keeping the title bar
            // color's RGB.
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.title_bar_color)));
        }
    }

    /**
     * Both entries call popupWindow.dismiss(), so popupWindow must be assigned before either entry
     * can be clicked.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.userpopumenu, null);
        TextView logoutTextView = (TextView) mPopupWindowView.findViewById(R.id.textview_share);
        logoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        TextView updateTextView = (TextView) mPopupWindowView.findViewById(R.id.textview_carbox);
        updateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                HomeUpdate update=new HomeUpdate(UserCenterActivity.this,UserCenterActivity.this,true);
                update.checkUpdate(AppConf.URL_GIFT_UPDATE);
            }
        });

    }

    /**
     * On confirm, the header falls back to the default avatar and the "未登录" (not logged in) label.
     * Because the user is now logged out, the page fetch only refreshes the local history count.
     * The login screen then opens for a REQUEST_LONG result.
     */
    private void logout() {
        popupWindow.dismiss();
        if (UserInfo.isLogin()) {
            new ConfirmationDialog(this, new ConfirmationDialogCallback() {
                @Override
                public void onSureClick() {
                    UserInfo.quit();
                    appImageView.setImageResource(R.drawable.user_default);
                    initUserLogoView(null, "未登录");
                    userNoLogin();
                    fectNewDatas(1);
                    Intent intent = new Intent(UserCenterActivity.this, LoginNewActivity.class);
                    startActivityForResult(intent, UserCenterActivity.REQUEST_LONG);
                }

                @Override
                public void cancelClick() {

                }
            }, "确认注销账户?").showDialog();
        }
    }

    private void initView() {
        // Components must be looked up first: the count requests and the header update write to
        // text_num, mybox_num, username and appImageView.
        initCompantAndListener();
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            initUserLogoView(userLoginModel.getImg(), userLoginModel.getNickname());
        } else {
            initUserLogoView(null, "未登录");
            userNoLogin();
        }
        // The lists are set up before onRefresh because the request callback calls methods on
        // lstv.
        initListView();
        onRefresh();
    }

    private void initCompantAndListener() {
        user_back = (LinearLayout) findViewById(R.id.user_back);
        logout = (LinearLayout) findViewById(R.id.logout);
        username = (TextView) findViewById(R.id.username);
        text_num = (TextView) findViewById(R.id.text_num);
        mybox_num = (TextView) findViewById(R.id.mybox_num);
        // The count requests are sent before headLay and the avatar view are found; that is fine
        // because their callbacks touch only text_num and mybox_num, which are already assigned.
        fectGameDatas();
        user_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headLay = (ImageView) findViewById(R.id.image);
        appImageView = (RoundedImageView) findViewById(R.id.round_imageView);
        findViewById(R.id.mygame_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this,MyGamesActivity.class));
            }
        });
        findViewById(R.id.mybox_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this,MyBoxActivity.class));
            }
        });
        findViewById(R.id.service_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserCenterActivity.this,XWalkViewActivity.class);
                // AppConf.server receives the contact page address and its result is passed to the
                // web activity under the "URL_KEY" extra.
                intent.putExtra("URL_KEY",AppConf.server("http://www.gameportal.example/app/hezi/contactus"));
                startActivity(intent);
            }
        });
        findViewById(R.id.setting_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this,SettingActivity.class));
            }
        });
    }

    private void initListView() {
        initHisListView();
        lstv = (AutoListView) findViewById(R.id.lstv);
        // Adapters are reused when they already exist, so calling this again keeps the current
        // adapter instead of making an empty one.
        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(this);
        }
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of model indexes. Position 1 maps to models.get(0).
                // The check bounds both ends, so the header row at position 0 is ignored.
                if (models != null && position >= 1 && (position - 1) < models.size()) {
                    RecommendationModel recommendationModel = models.get(position - 1);
                    StartGameActivityUtils.jump2GamePlay(UserCenterActivity.this, recommendationModel);
                }
            }
        });
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
    }

    private void initHisListView() {
        his_lstv = (AutoListView) findViewById(R.id.his_lstv);
        if (hisAdapter == null) {
            hisAdapter = new AutoListViewAdapter(this);
        }
        his_lstv.setAdapter(hisAdapter);
        // This list shares models with the main list and maps position p to models.get(p - 1).
        his_lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (models != null && (position - 1) < models.size()) {
                    RecommendationModel recommendationModel = models.get(position - 1);
                    StartGameActivityUtils.jump2GamePlay(UserCenterActivity.this, recommendationModel);
                }
            }
        });
    }

    /**
     * Does nothing unless a current user exists. The name shows as the nickname followed by the
     * uid in parentheses, for example "nick(42)". The avatar loads asynchronously into
     * appImageView. The avatar and name tap handlers open login only while logged out.
     */
    private void initUserLogoView(String logo_url, final String usernametext) {
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            username.setText(usernametext + "(" + userLoginModel.getUid() + ")");
            DasBitmap.getInstance().display(appImageView, logo_url, new BitmapCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    super.onSuccess(bitmap);
                    if (bitmap != null) {
                        int widthOrg = bitmap.getWidth();
                        int heightOrg = bitmap.getHeight();
                        // A non-square bitmap, such as 300×400, goes through
                        // ImageUtils.centerSquareScaleBitmap with a size of 200; a square one is
                        // shown unchanged.
                        if (widthOrg != heightOrg) {
                            appImageView.setImageBitmap(ImageUtils.centerSquareScaleBitmap(bitmap, 200));
                        } else {
                            appImageView.setImageBitmap(bitmap);
                        }
                    }

                }
            });
            appImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(UserCenterActivity.this, LoginNewActivity.class);
                        startActivityForResult(intent, UserCenterActivity.REQUEST_LONG);
                    }
                }
            });
            username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(UserCenterActivity.this, LoginNewActivity.class);
                        startActivityForResult(intent, UserCenterActivity.REQUEST_LONG);
                    }
                }
            });
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Trims 10 px from every edge starting at (10, 10): a 100×80 bitmap becomes 80×60. Both sides
     * must exceed 20 px, or Bitmap.createBitmap throws IllegalArgumentException for a non-positive
     * size.
     */
    public Bitmap getCroppedRoundBitmap(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int x = 10, y = 10;
        return Bitmap.createBitmap(bmp, x, y, bmpWidth - 20, bmpHeight - 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request and result code pairs go straight to super without a reload.
        if (resultCode == UserCenterActivity.REQUEST_LONG && requestCode == UserCenterActivity.REQUEST_LONG) {
            if (data != null) {
                if (!UserInfo.isLogin()) {
                    // finish() does not return, so the header update and fetch below still run on
                    // the finishing activity.
                    finish();
                }
                String url = data.getStringExtra("url");
                String username = data.getStringExtra("nickname");
                initUserLogoView(url, username);
                // loadType 1 requests the page pageindex currently holds, which is not reset here,
                // and signals onLoadComplete when the response returns.
                fectNewDatas(1);
            }
        } else if (resultCode == UserCenterActivity.USER_TO_GAME && requestCode == UserCenterActivity.USER_TO_GAME) {
            fectNewDatas(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void userNoLogin() {
    }

    /**
     * Increment first, then fetch: with pageindex at 2, page 3 is requested, and a failure or null
     * result sets it back to 2 so the next load asks for page 3 again.
     */
    public void onLoad() {
        this.pageindex++;
        fectNewDatas(1);
    }

    /**
     * loadType 0 means refresh and 1 means load-more; it selects which completion call lstv
     * receives. When logged out, only the local history count is updated and neither completion
     * call is made.
     */
    private void fectNewDatas(final int loadType) {
        if (!UserInfo.isLogin()) {
            loadHisData();
            return;
        }
        HttpParams params = new HttpParams();
        // The page is captured when the request is sent, so the callback judges replace-or-append
        // by the page actually requested, even if pageindex changes before the response arrives.
        final int requestPage = pageindex;
        params.put("pageindex", pageindex);
        DasHttp.get(this, AppConf.COLLECTION_GAME_LIST, params, false, new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<RecommendationModel> recommendationModels) {
                if (loadType == 1) {
                    lstv.onLoadComplete();
                } else if (loadType == 0) {
                    lstv.onRefreshComplete();
                }
                // Offline and null responses are handled the same way: the local history count is
                // shown, and a load-more gives back its page increment.
                if (!isNetCanWork) {
                    loadHisData();
                    if (loadType == 1 && pageindex > 1) pageindex--;
                } else if (recommendationModels != null && recommendationModels.size() > 0) {
                    lstv.setVisibility(View.VISIBLE);
                    my_game_no_data_ll.setVisibility(View.GONE);
                    his_lstv.setVisibility(View.GONE);
                    // A non-empty page shows the main list and hides the empty-state and history
                    // views, then passes this page's size to lstv.
                    if (requestPage == 1) {
                        models = recommendationModels;
                    } else {
                        models.addAll(recommendationModels);
                    }
                    fineRecommendationAdapter.setData(models);
                    lstv.setResultSize(recommendationModels.size());
                } else if (recommendationModels == null) {
                    loadHisData();
                    if (loadType == 1 && pageindex > 1) pageindex--;
                } else if (recommendationModels != null && recommendationModels.size() == 0) {
                    loadHisData();
                    if (requestPage == 1) {
                        fineRecommendationAdapter.setData(recommendationModels);
                    } else {
                        lstv.setResultSize(0);
                    }
                }

            }
        });
    }

    /**
     * Sends two independent requests with the same params, adding uid only when logged in. Both
     * parse count with Integer.valueOf, so a non-numeric count throws NumberFormatException in the
     * callback.
     */
    private void fectGameDatas() {
        HttpParams params = new HttpParams();
        if (UserInfo.isLogin()) {
            params.put("uid", UserInfo.getCurrentUser().getUid());
        }
        DasHttp.get(this, AppConf.COLLECTION_GAME_COUNT, params, false, new DasHttpCallBack<CollectionCountModel>(CollectionCountModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, CollectionCountModel collectionCountModel) {
                // When the collected-game count is unavailable or not positive, the local history
                // row count is shown instead.
                if (!isNetCanWork || collectionCountModel == null) {
                    loadHisData();
                } else {
                    if (collectionCountModel != null) {
                        if (Integer.valueOf(collectionCountModel.count) > 0) {
                            text_num.setText(collectionCountModel.count + "款");
                        } else {
                            loadHisData();
                        }
                    }
                }
            }
        });

        DasHttp.get(this, AppConf.USER_CARD_COUNT, params, false, new DasHttpCallBack<CollectionCountModel>(CollectionCountModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, CollectionCountModel collectionCountModel) {
                // The card count has no local fallback; every failed, missing or non-positive case
                // shows "0个".
                if (!isNetCanWork || collectionCountModel == null) {
                    mybox_num.setText("0个");
                } else {
                    if (collectionCountModel != null) {
                        if (Integer.valueOf(collectionCountModel.count) > 0) {
                            mybox_num.setText(collectionCountModel.count + "个");
                        } else {
                            mybox_num.setText("0个");
                        }
                    } else {
                        mybox_num.setText("0个");
                    }
                }
            }
        });

    }

    /**
     * Updates only the count label and not any list: three history rows show "3款", and a null or
     * empty result shows "0款".
     */
    private void loadHisData() {
        List<RecommendationModel> hisModels = mgr.query();
        if (hisModels != null && (hisModels.size()) >= 1) {
            text_num.setText(hisModels.size() + "款");
        } else {
            text_num.setText("0款");
        }
    }

    /**
     * Shows the empty-state layout and hides the history list, leaving lstv visibility unchanged.
     */
    private void noData() {
        my_game_no_data_ll.setVisibility(View.VISIBLE);
        his_lstv.setVisibility(View.GONE);
    }

    /**
     * Shows only the history list, hiding both the main list and the empty-state layout.
     */
    private void hasData() {
        my_game_no_data_ll.setVisibility(View.GONE);
        lstv.setVisibility(View.GONE);
        his_lstv.setVisibility(View.VISIBLE);
    }

    /**
     * Used both for pull-to-refresh and the first load from initView: resets to page 1 and fetches
     * with loadType 0 so onRefreshComplete is signaled.
     */
    public void onRefresh() {
        pageindex = 1;
        fectNewDatas(0);
    }

    @Override
    public void checkFinish() {

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so a logged-out user
        // triggers the count and list requests before being sent to login. Login is started
        // without a result here, and this screen finishes.
        if (!UserInfo.isLogin()) {
            Intent intent = new Intent(this, LoginNewActivity.class);
            startActivity(intent);
            finish();
        }
        super.onResume();
    }
}
