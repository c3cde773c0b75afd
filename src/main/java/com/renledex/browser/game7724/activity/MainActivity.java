/*
 * The main screen. It sets up a banner carousel with page indicators, a grid of recommended games,
 * a list of new games and a row of recently played games read from the local database. It fills
 * the first three from three DasHttp requests sent together by fetchPrograms, and two shared
 * counters decide when to stop the loading dialog and refresh spinner and when to show the
 * no-network notice. Buttons open other screens through one click listener that tags each click
 * with a module before passing it on. Pressing back twice within two seconds ends the process.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.game7724.adapter.FineRecommendationGridAdapter;
import com.renledex.browser.game7724.adapter.GalleryAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724System;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.Game7724BannerModel;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.game7724.widget.AutoScrollViewPager;
import com.renledex.browser.game7724.widget.GridViewInList;
import com.renledex.browser.game7724.widget.ListViewInList;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the pending-exit flag belongs to the class rather than to one instance. It is set
     * on the first back press and cleared by a Timer thread.
     */
    private static Boolean isExit = false;

    private DBManager mgr;

    private LinearLayout network_notwork;

    private Button newgames_recommendation_more;

    private LinearLayout recommendation_ll, newgames_recommendation_ll;

    private LinearLayout new_game_main, hot_game_main, classify_game_main,
            online_game_main, classify_navigation, play_laster_layout, play_laster_layout_im;

    private LinearLayout mPagerLay;

    private ImageView user_center, main_search;

    private View view_line;

    private GalleryAdapter pager;

    private FineRecommendationGridAdapter gridViewApdater;

    private AutoListViewAdapter newGamesAdapter;

    /**
     * Shared by all the navigation views. Each case sets a module key and label before
     * super.onClick(v) runs at the end, so the base listener sees the module of the view that was
     * clicked.
     */
    private OnClickWithStatist onClickWithStatist = new OnClickWithStatist() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.user_center:
                    super.setModule("MAIN_USER_CENTER", "个人中心");
                    // A user who is not logged in goes to the login screen instead of the user
                    // center, and the break skips the second startActivity.
                    if (!UserInfo.isLogin()) {
                        Intent intentUser = new Intent(MainActivity.this, LoginNewActivity.class);
                        startActivity(intentUser);
                        break;
                    }
                    Intent intentUser = new Intent(MainActivity.this, UserCenterActivity.class);
                    startActivity(intentUser);
                    break;

                case R.id.main_search:
                    super.setModule("MAIN_SERACH", "首先-搜索");
                    Intent intentSearch = new Intent(MainActivity.this, SearchGameActivity.class);
                    startActivity(intentSearch);
                    break;

                case R.id.newgames_recommendation_more:
                    super.setModule("MAIN_NEWGAMES_MORE", "查看更多游戏");
                    Intent intentMoreNews = new Intent(MainActivity.this, NewGamesActivity.class);
                    startActivity(intentMoreNews);
                    break;

                case R.id.new_game_main:
                    super.setModule("MAIN_NEW_GAMES", "首页-最新");
                    Intent intentNew = new Intent(MainActivity.this, MainGiftActivity.class);
                    startActivity(intentNew);
                    break;

                case R.id.hot_game_main:
                    super.setModule("MAIN_HOT_GAMES", "首页-最热");
                    Intent intentHot = new Intent(MainActivity.this, RankingGamesActivity.class);
                    startActivity(intentHot);
                    break;

                case R.id.classify_game_main:
                    super.setModule("MAIN_CLASSIFY", "首页-分类");
                    Intent intentClassify = new Intent(MainActivity.this, ClassifyActivity.class);
                    startActivity(intentClassify);
                    break;

                case R.id.online_game_main:
                    super.setModule("MAIN_ONLINE_GAME", "首页-网游");
                    Intent intentOnline = new Intent(MainActivity.this, OlineNewHotGamesActivity.class);
                    startActivity(intentOnline);
                    break;

            }
            super.onClick(v);
        }
    };
    private AutoScrollViewPager autoScrollViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before Game7724System.init. It already starts the three requests through
        // fetchPrograms.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        Game7724System.init(MainActivity.this);
    }


    private SwipeRefreshLayout mSwipeLayout;
    private static final int REFRESH_COMPLETE = 0X110;

    /**
     * 初始化界面上的控件
     */
    private void initView() {
        //初始化监听
        initComponentLinster();
        //初始化轮播view
        initBannerView();
        //初始化九宫格
        initGridView();
        //初始化最新游戏
        initNewGameView();

        fetchPrograms();
    }

    private void initComponentLinster() {
        // The spinner is switched on here because fetchPrograms is called right after setup. It is
        // switched off only in dismiss() once all three requests have reported back.
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // mgr is created here, in onCreate, so it exists before onResume calls initHisView.
        mgr = new DBManager(this);
        user_center = (ImageView) findViewById(R.id.user_center);
        network_notwork = (LinearLayout) findViewById(R.id.network_notwork);
        view_line = findViewById(R.id.view_line);
        main_search = (ImageView) findViewById(R.id.main_search);
        new_game_main = (LinearLayout) findViewById(R.id.new_game_main);
        hot_game_main = (LinearLayout) findViewById(R.id.hot_game_main);
        play_laster_layout_im = (LinearLayout) findViewById(R.id.play_laster_layout_im);

        classify_game_main = (LinearLayout) findViewById(R.id.classify_game_main);
        online_game_main = (LinearLayout) findViewById(R.id.online_game_main);
        newgames_recommendation_more = (Button) findViewById(R.id.newgames_recommendation_more);
        mPagerLay = (LinearLayout) findViewById(R.id.mPagerLay);
        classify_navigation = (LinearLayout) findViewById(R.id.classify_navigation);
        play_laster_layout = (LinearLayout) findViewById(R.id.play_laster_layout);
        recommendation_ll = (LinearLayout) findViewById(R.id.recommendation_ll);
        newgames_recommendation_ll = (LinearLayout) findViewById(R.id.newgames_recommendation_ll);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager_gallery);

        user_center.setOnClickListener(onClickWithStatist);
        main_search.setOnClickListener(onClickWithStatist);
        new_game_main.setOnClickListener(onClickWithStatist);
        hot_game_main.setOnClickListener(onClickWithStatist);
        classify_game_main.setOnClickListener(onClickWithStatist);
        online_game_main.setOnClickListener(onClickWithStatist);
        newgames_recommendation_more.setOnClickListener(onClickWithStatist);
        // The retry button inside the no-network notice reruns the whole three-request load, the
        // same as a pull-to-refresh.
        findViewById(R.id.game_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchPrograms();
            }
        });
    }

    private void initNewGameView() {
        ListViewInList mRecyclerView = (ListViewInList) findViewById(R.id.newgames_recyclerview);

        newGamesAdapter = new AutoListViewAdapter(this);
        mRecyclerView.setAdapter(newGamesAdapter);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped row opens the game through the same helper used by the grid, the banner
                // and the history row.
                RecommendationModel recommendationModel = newGamesAdapter.getItem(position);
                StartGameActivityUtils.jump2GamePlay(MainActivity.this, recommendationModel);
            }
        });
    }

    private void initGridView() {
        GridViewInList dasGridView = (GridViewInList) findViewById(R.id.grid_view);
        // The alpha is 0, so the selector is fully transparent and pressed cells show no
        // highlight.
        dasGridView.setSelector(new ColorDrawable(Color.argb(0, 244, 244, 244)));
        gridViewApdater = new FineRecommendationGridAdapter(this);
        dasGridView.setAdapter(gridViewApdater);
        dasGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendationModel recommendationModel = (RecommendationModel) gridViewApdater.getItem(position);
                StartGameActivityUtils.jump2GamePlay(MainActivity.this, recommendationModel);
            }
        });
    }

    private void initBannerView() {
        pager = new GalleryAdapter(this);
        autoScrollViewPager.setAdapter(pager);
        // The carousel advances every 2500 ms. With cycle on, it wraps from the last page to the
        // first.
        autoScrollViewPager.setInterval(2500);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setFocusable(true);
        autoScrollViewPager.setFocusableInTouchMode(true);
        autoScrollViewPager.requestFocus();

        autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All indicators are reset to black, and then only the one at the selected
                // position is highlighted. getChildAt returns null past the child count, which the
                // img check guards against.
                clearPagesIndicators();
                if (pager.getData(position) != null) {
                    ImageView img = (ImageView) mPagerLay.getChildAt(position);
                    if (img != null)
                        img.setBackgroundResource(R.color.title_bar_color);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Banner taps arrive here with the page's data object. A null object, such as a page with
        // no model, is ignored.
        pager.setOnPageChangedListener(new GalleryAdapter.OnPageListener() {

            @Override
            public void onPageCallback(View v, Object obj) {
                //跳转到游戏
                if (obj != null) {
                    Game7724BannerModel bean = (Game7724BannerModel) obj;
                    StartGameActivityUtils.jump2GamePlay(MainActivity.this, bean);
                }
            }
        });
    }

    /**
     * 重置页卡指示器
     */
    private void clearPagesIndicators() {
        // The children are the ImageViews added by intiPages, one per banner, so the cast holds as
        // long as mPagerLay holds nothing else.
        for (int i = 0; i < mPagerLay.getChildCount(); i++) {
            ((ImageView) mPagerLay.getChildAt(i))
                    .setBackgroundResource(R.color.black);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 取消所有的HTTP请求
        DasHttp.httpQuit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The process is killed when this activity is finished, so nothing in it outlives the main
        // screen; a destroy by the system (recreation, memory) leaves the other screens running.
        if (isFinishing()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Returns false without calling super.onKeyDown, so back presses go only through exitBy2Click
     * and the activity's default key handling is not run from here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // First press: set the flag, show the hint toast and start a one-shot Timer. A second
        // press within 2000 ms finds the flag still true and exits.
        if (!isExit) {
            isExit = true;
            CommonUtils.showToast(MainActivity.this, "再按一次退出程序");
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                    // Cancelling the Timer after its single task ends its background thread.
                    tExit.cancel();
                }
            }, 2000); // 2秒内没有再次按下返回键则重置退出标志
        } else {
            finish();
            // System.exit follows finish at once, so the process ends without waiting for the
            // normal teardown.
            System.exit(0);
        }
    }

    /**
     * Counts finished requests in the current round. It is reset in fetchPrograms and incremented
     * once by each of the three callbacks.
     */
    private int countLoading = 0;

    private void dismiss() {
        countLoading++;
        // Example: banner, then new games, then recommendations finish, giving counts 1, 2 and 3.
        // Only the third call hides the dialog and the spinner, whatever the order of arrival.
        if (countLoading == 3) {
            dismissLoadingDialog();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Counts callbacks in this round that reported no network. Any callback that returns data
     * resets it to 0 through isNetAvailiable.
     */
    private int netNotWorkCount = 0;

    private void isNetNotAvailiable() {
        netNotWorkCount++;
        // Exact match, like dismiss(): this relies on fetchPrograms resetting netNotWorkCount
        // before each round.
        if (netNotWorkCount == 3) {
            // Example: the banner fails (1), the recommendations return a non-empty list (reset to
            // 0, notice hidden), and the new games fail (1). The notice stays hidden because the
            // count never reaches 3.
            network_notwork.setVisibility(View.VISIBLE);
        }
    }


    private void isNetAvailiable() {
        netNotWorkCount = 0;
        // One non-empty list is enough to hide the notice, even if the other requests failed.
        network_notwork.setVisibility(View.GONE);
    }

    private synchronized void fetchPrograms() {
        // Both counters are reset before the requests go out, so each refresh starts a new round
        // of three callbacks.
        showLoadingDialog("加载中");
        countLoading = 0;
        netNotWorkCount = 0;
        // The navigation row is shown at the start of every load, not only when banners arrive.
        classify_navigation.setVisibility(View.VISIBLE);
        DasHttp.get(this, AppConf.BANNER, null, false, new DasHttpCallBack<List<Game7724BannerModel>>(new TypeToken<List<Game7724BannerModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<Game7724BannerModel> game7724BannerModels) {
                // dismiss() is called before any checks, so the round count goes up even for a
                // failed or empty response.
                dismiss();
                if (!isNetCanWork) {
                    isNetNotAvailiable();
                }
                // With a null or empty list the old banners, indicators and visibility are left as
                // they were.
                if (game7724BannerModels != null && game7724BannerModels.size() > 0) {
                    isNetAvailiable();
                    autoScrollViewPager.setVisibility(View.VISIBLE);
                    classify_navigation.setVisibility(View.VISIBLE);
                    // Old indicators are removed before intiPages adds new ones. Without this,
                    // each refresh would append another set to mPagerLay.
                    mPagerLay.removeAllViews();
                    intiPages(game7724BannerModels);
                    pager.setData(game7724BannerModels);
                }
            }
        });

        DasHttp.get(this, AppConf.RECOMMENDATION, null, false, new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<RecommendationModel> recommendationModels) {
                dismiss();
                if (!isNetCanWork) {
                    isNetNotAvailiable();
                }
                if (recommendationModels != null && recommendationModels.size() > 0) {
                    isNetAvailiable();
                    recommendation_ll.setVisibility(View.VISIBLE);
                    // The list is passed to the adapter together with a boolean flag. The section
                    // is only made visible once it has items.
                    gridViewApdater.setData(true, recommendationModels);
                }
            }
        });

        DasHttp.get(this, AppConf.NEW_GAMES, null, false, new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<RecommendationModel> recommendationModels) {
                dismiss();
                if (!isNetCanWork) {
                    isNetNotAvailiable();
                }
                if (recommendationModels != null && recommendationModels.size() > 0) {
                    isNetAvailiable();
                    newgames_recommendation_ll.setVisibility(View.VISIBLE);
                    // Like the other two callbacks, the section is shown and filled only when the
                    // list is non-empty.
                    newGamesAdapter.setData(recommendationModels);
                }
            }
        });
    }


    private void initHisView() {
        // Called from onResume, so the row is rebuilt with games played from other screens each
        // time this screen comes back.
        List<RecommendationModel> recommendationModels = mgr.query();
        // An empty or null result leaves the row's current views and visibility untouched.
        if (recommendationModels != null && recommendationModels.size() >= 1) {
            // The old history views are removed first so that rebuilding on each resume does not
            // duplicate them.
            play_laster_layout_im.removeAllViews();
            // One LayoutParams object is shared by every added view, and setMargins writes the
            // same 15-pixel side margins on each pass.
            final LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view_line.setVisibility(View.VISIBLE);
            play_laster_layout.setVisibility(View.VISIBLE);
            for (final RecommendationModel model : recommendationModels) {
                View view = LayoutInflater.from(this).inflate(R.layout.imgview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.game_logo);
                TextView textView = (TextView) view.findViewById(R.id.game_name);
                margin.setMargins(15, 0, 15, 0);
                DasBitmap.getInstance().display(imageView, model.game_logo);
                // The game name is shortened with CommonUtils.subStringOfTextView and a limit of 4
                // before display.
                textView.setText(CommonUtils.subStringOfTextView(model.game_name, 4));
                play_laster_layout_im.addView(view, margin);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // model is final in the loop, so each click listener keeps its own game.
                        StartGameActivityUtils.jump2GamePlay(MainActivity.this, model);
                    }
                });
            }
        }
    }

    private void intiPages(List<Game7724BannerModel> bannerModels) {
        if (bannerModels != null) {
            final LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Each indicator has weight 1 in a WRAP_CONTENT width, so the indicators share the
            // row's width equally. For example, with 4 banners each takes a quarter.
            margin.weight = 1;

            for (int i = 0; i < bannerModels.size(); i++) {
                ImageView imgView = new ImageView(this);
                // Only the first indicator starts highlighted, which matches the page shown when
                // new data is set.
                if (i == 0) {
                    imgView.setBackgroundResource(R.color.title_bar_color);
                } else {
                    imgView.setBackgroundResource(R.color.black);
                }
                mPagerLay.addView(imgView, margin);
            }
        }
    }


    @Override
    protected void onResume() {
        // The history row is rebuilt before super.onResume on every resume, including the first
        // one after onCreate.
        initHisView();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the same load. The spinner, already set to refreshing by the
        // gesture, is cleared by dismiss() after the third callback.
        fetchPrograms();
    }

}
