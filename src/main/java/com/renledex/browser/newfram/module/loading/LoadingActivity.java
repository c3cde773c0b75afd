/*
 * Runs the launch splash screen. It shows a welcome image, starts the home-screen and splash-ad
 * requests, and after a 2000 ms delay or a tap on the skip text opens MainActivity with whatever
 * home data has arrived by then, then finishes. Home-data callbacks fill fields that startMainView
 * packs into intent extras. The ad callback writes the server's ad model to local storage, and the
 * next launch reads it back into nowLoadingModel to show its image and route taps to a detail
 * screen. MyHandler delivers the ACTION message that triggers the jump, and onDestroy clears any
 * pending one.
 */
package com.renledex.browser.newfram.module.loading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.WelcomePagerAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.model.AllGameModel;
import com.renledex.browser.game7724.model.LoadingModel;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.game7724.utils.GsonUtils;
import com.renledex.browser.game7724.utils.SPUtils;
import com.renledex.browser.game7724.utils.SharePreUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.HotSearchModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;
import com.renledex.browser.newfram.model.shareUidModel;
import com.renledex.browser.newfram.module.event.EventDetailActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.StrategyDetailActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.game.MainGamePresenter;
import com.renledex.browser.newfram.module.main.game.MainGameView;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class LoadingActivity extends MvpActivity<LoadingPresenter> {

    /**
     * Message code that makes MyHandler open MainActivity and finish this screen; it is sent after
     * a 2000 ms delay or at once from the skip text.
     */
    private static final int ACTION = 1;
    /**
     * Message code that makes MyHandler open the detail screen for the cached ad.
     */
    private static final int AD_IMG_REQUEST = 0;
    /**
     * Set for any non-null ad response; startMainView reads its code, and code 2 wipes the local
     * ad cache.
     */
    LoadingModel mLoadingModel;//服务器返回的数据
    LoadingModel nowLoadingModel;//sd卡上读取的服务器的数据
    /**
     * Created in prepareView, so any code that posts messages must run after it.
     */
    private MyHandler mHandler;
    boolean isOpen;
    private LinearLayout mLinearLayout;
    private ImageView mPicImg;
    private ViewPager mViewPager;
    TextView goto_text;

    /**
     * Each model field stays null until its callback delivers a successful result, and
     * startMainView omits the extra for a null field.
     */
    MainBannerModel mMainBannerModel, mMainTrunBannerModel;

    GamesTandAloneModel gamesTandAloneModel;

    /**
     * Each of these is stored only when its response has code 1 and a non-empty data list.
     */
    MainGameModel recommentModel, newestModel, hotModel, guessModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);
        // Starts the home-data requests first; their results reach MainActivity only if they
        // arrive before ACTION fires.
        getMainData();
        // Must precede getLoadingData and noStartFirst, which use mPicImg, mHandler and goto_text,
        // all set up here.
        prepareView();
        getLoadingData();
        // Schedules the automatic jump to MainActivity 2000 ms from now.
        noStartFirst();
        // Reads the install-attribution data; a JSON payload carrying a share uid is stored under
        // INVITATION_SHARE_UID in the game7724_default preferences.
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                // 安装数据获取成功且自定数据不为空时，获取自定义数据
                if (error == null && appData != null && !TextUtils.isEmpty(appData.getData())) {
                    // The null check below covers a parse that yields no model.
                    shareUidModel shareUidModel = GsonUtils.fromJson(appData.getData(), shareUidModel.class);
                    if (shareUidModel != null && !TextUtils.isEmpty(shareUidModel.getShareUid())) {
                        SPUtils.setStringPreference(mActivity, "game7724_default", "INVITATION_SHARE_UID", shareUidModel.getShareUid());
                    }
                }
            }
        });
    }

    /**
     * 组件初始化
     */
    private void prepareView() {
        mHandler = new MyHandler(this);
        goto_text = (TextView) findViewById(R.id.goto_text);
        goto_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the pending delayed ACTION so the timer cannot start MainActivity a second
                // time after this immediate jump.
                mHandler.removeMessages(ACTION);
                mHandler.sendEmptyMessage(ACTION);
            }
        });
        goto_text.setVisibility(View.GONE);
        mPicImg = (ImageView) findViewById(R.id.welcome_imageview);
        mLinearLayout = (LinearLayout) findViewById(R.id.welcome_point);
        // Builds the three indicator dots with the first one lit, then hides the row, because the
        // splash shows only the image.
        intiPages(0);
        mLinearLayout.setVisibility(View.GONE);

        mPicImg.setVisibility(View.VISIBLE);
        mPicImg.setImageResource(R.drawable.welcome);
        mPicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a disk-cached ad with code 1 reacts to taps; before any ad has been cached,
                // a tap does nothing.
                if (nowLoadingModel != null && nowLoadingModel.getCode() == 1) {
                    mHandler.removeMessages(ACTION);
                    // Starting MainActivity before the ad screen puts the ad on top, so Back from
                    // the ad lands in MainActivity.
                    startMainView();
                    startAdImgActivity();
                    finish();
                }
            }
        });
    }

    /**
     * Maps obj_type to a screen: 1 game, 2 event, 3 gift, 4 strategy, 5 web page. For example,
     * obj_type 3 opens GiftNewDetailActivity with obj_id under "gift_id". Type 5 passes the url
     * instead of obj_id, and any other type opens nothing.
     */
    private void startAdImgActivity() {
        if (nowLoadingModel.getData().getObj_type() == 1) {
            Intent adPhotoIntent = new Intent(mActivity, GameDetailActivity.class);
            adPhotoIntent.putExtra("GID_KEY", nowLoadingModel.getData().getObj_id());
            adPhotoIntent.putExtra("IS_FROM_LOADING_AD", false);
            startActivity(adPhotoIntent);
        } else if (nowLoadingModel.getData().getObj_type() == 2) {
            Intent adPhotoIntent = new Intent(mActivity, EventDetailActivity.class);
            adPhotoIntent.putExtra("KEY", nowLoadingModel.getData().getObj_id());
            startActivity(adPhotoIntent);
        } else if (nowLoadingModel.getData().getObj_type() == 3) {
            Intent adPhotoIntent = new Intent(mActivity, GiftNewDetailActivity.class);
            adPhotoIntent.putExtra("gift_id", nowLoadingModel.getData().getObj_id());
            startActivity(adPhotoIntent);
        } else if (nowLoadingModel.getData().getObj_type() == 4) {
            Intent adPhotoIntent = new Intent(mActivity, StrategyDetailActivity.class);
            adPhotoIntent.putExtra("KEY", nowLoadingModel.getData().getObj_id());
            startActivity(adPhotoIntent);
        } else if (nowLoadingModel.getData().getObj_type() == 5) {
            Intent adPhotoIntent = new Intent(mActivity, XWalkViewActivity.class);
            adPhotoIntent.putExtra("URL_KEY", nowLoadingModel.getData().getUrl());
            startActivity(adPhotoIntent);
        }
    }

    //判断是否是首次加载应用
    private void isStartFirst() {
        // The welcome_load_first flag is set to true only when a pager page is clicked while the
        // splash image is hidden.
        if (!SPUtils.getBooleanPreference(this, "game7724_default", "welcome_load_first", false)) {
            mLinearLayout.setVisibility(View.VISIBLE);

            mPicImg.setVisibility(View.GONE);

            mViewPager = (ViewPager) findViewById(R.id.viewpager);
            List<View> mViews = new ArrayList<View>();
            // Inflates three pages, matching the three dots that intiPages draws.
            for (int i = 0; i < 3; i++)
                mViews.add(getLayoutInflater().inflate(R.layout.welcom_item, null));

            WelcomePagerAdapter mAdapter = new WelcomePagerAdapter(mViews, mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPicImg.getVisibility() != View.VISIBLE) {
                        mHandler.sendEmptyMessage(ACTION);
                        SPUtils.setBooleanPreference(mActivity, "game7724_default", "welcome_load_first", true);
                    }
                }
            });
            mViewPager.setAdapter(mAdapter);

            //页面切换监听器
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    intiPages(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mLinearLayout.setVisibility(View.VISIBLE);

        } else {
            mLinearLayout.setVisibility(View.GONE);
            mPicImg.setVisibility(View.VISIBLE);
            mPicImg.setImageResource(R.drawable.welcome);
            goto_text.setVisibility(View.VISIBLE);
            // Posts the same 2000 ms timer as noStartFirst.
            mHandler.sendEmptyMessageDelayed(ACTION, 2000);
        }
    }

    /**
     * Shows the welcome image and the skip text, and arms the 2000 ms ACTION timer.
     */
    private void noStartFirst() {
        mLinearLayout.setVisibility(View.GONE);
        mPicImg.setVisibility(View.VISIBLE);
        mPicImg.setImageResource(R.drawable.welcome);
        goto_text.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(ACTION, 2000);
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages so a delayed ACTION cannot start MainActivity after this screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 闪屏后开始跳转启动相应的程序
     */
    private void startMainView() {
        // A server code of 2 deletes the cached ad image and data folders, so the next launch
        // finds no cached model and keeps the default welcome image.
        if (mLoadingModel != null && mLoadingModel.getCode() == 2) {
            FileUtil.delete(AppConf.getLoadingPicFileDirs(Game7724Application.context));
            FileUtil.delete(AppConf.getLoadingDataFileDirs(Game7724Application.context));
        }
        Intent mainViewIntent = new Intent(mActivity, MainActivity.class);
        // Each extra is added only if its callback stored a model; models that have not arrived
        // yet are left out.
        if (mMainTrunBannerModel != null) {
            mainViewIntent.putExtra("TRUN_KEY", mMainTrunBannerModel);
        }
        if (gamesTandAloneModel != null) {
            mainViewIntent.putExtra("GAME_ALONE_KEY", gamesTandAloneModel);
        }
        if (mMainBannerModel != null) {
            mainViewIntent.putExtra("BANNER_KEY", mMainBannerModel);
        }
        if (recommentModel != null) {
            // The data is copied into an ArrayList of Parcelable because
            // putParcelableArrayListExtra takes that list type.
            ArrayList<Parcelable> mainGameRecommendData = new ArrayList<>(recommentModel.getData());
            mainViewIntent.putParcelableArrayListExtra("RECOMMENT_KEY", mainGameRecommendData);
        }
        if (newestModel != null) {
            ArrayList<Parcelable> mainGameNewData = new ArrayList<>(newestModel.getData());
            mainViewIntent.putParcelableArrayListExtra("NEWEST_KEY", mainGameNewData);
        }
        if (hotModel != null) {
            ArrayList<Parcelable> mainGameHotData = new ArrayList<>(hotModel.getData());
            mainViewIntent.putParcelableArrayListExtra("HOT_KEY", mainGameHotData);
        }
        if (guessModel != null) {
            ArrayList<Parcelable> mainGameGuessData = new ArrayList<>(guessModel.getData());
            mainViewIntent.putParcelableArrayListExtra("GUESS_KEY", mainGameGuessData);
        }
        startActivity(mainViewIntent);
    }


    /**
     * Inner handler that keeps a reference to the activity and acts on each message by its what
     * code.
     */
    private class MyHandler extends Handler {

        LoadingActivity loadingActivity;

        public MyHandler(LoadingActivity loadingActivity) {
            this.loadingActivity = loadingActivity;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case AD_IMG_REQUEST:
                    loadingActivity.startAdImgActivity();
                    break;
                case ACTION:
                    loadingActivity.startMainView();
                    // Finishing after the start removes the splash from the back stack.
                    loadingActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化过度的View
     *
     * @param position
     */
    private void intiPages(int position) {
        // Rebuilds the indicator row so that only the dot at position is lit. For example,
        // position 1 gives off, on, off, with 15 px side margins and 5 px padding.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(15, 0, 15, 0);
        // Clearing first keeps the row at three dots instead of adding three more on every page
        // change.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(5, 5, 5, 5);
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.on);
            } else {
                imageView.setBackgroundResource(R.drawable.off);
            }
            mLinearLayout.addView(imageView, imageParams);
        }
    }

    /**
     * 读取服务器返回Model实体，本地数据
     **/
    private void getLoadingData() {
        // Loads the ad model that the previous launch saved; when it is null, the welcome image
        // and the tap check both stay inert.
        nowLoadingModel = (LoadingModel) FileUtil.readFromLocal(AppConf.getLoadingDataFileDirs(Game7724Application.context));
        if (nowLoadingModel != null) {
            if (nowLoadingModel.getData() != null && !TextUtils.isEmpty(nowLoadingModel.getData().getImg())) {
                // Swaps the welcome image for the cached ad image once Glide has decoded it; an
                // empty img URL skips the load.
                Glide.with(mActivity).load(nowLoadingModel.getData().getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            mPicImg.setImageBitmap(resource);
                        }
                    }
                });
            }
        }
        // Results of these three requests arrive through the LoadingView callbacks built in
        // createPresenter.
        mvpPresenter.getHotSearchData();
        mvpPresenter.getAdImgData();
        mvpPresenter.getAllGameData();
    }

    /**
     * 获取首页数据
     */
    private void getMainData() {
        // Callback object that keeps only the results MainActivity needs, and only successful,
        // non-empty ones; loading, red-dot, position and failure callbacks do nothing.
        MainGameView view = new MainGameView() {
            @Override
            public void getMainGameTurnData(MainBannerModel model) {
                if (model != null && model.getCode() == 1 && !model.getData().isEmpty()) {
                    mMainTrunBannerModel = model;
                }
            }

            @Override
            public void getGamesTandAloneData(GamesTandAloneModel model) {
                // Unlike the others, this model is stored without a code or empty check.
                if (model != null) {
                    gamesTandAloneModel = model;
                }
            }

            @Override
            public void getMainGameBannerData(MainBannerModel model) {
                if (model != null && model.getCode() == 1 && !model.getData().isEmpty()) {
                    mMainBannerModel = model;
                }
            }

            @Override
            public void getMainGameRecommendData(MainGameModel model) {
                if (model != null && model.getCode() == 1 && !model.getData().isEmpty()) {
                    recommentModel = model;
                }
            }

            @Override
            public void getMainGameNewData(MainGameModel model) {
                if (model != null && model.getCode() == 1 && !model.getData().isEmpty()) {
                    newestModel = model;
                }
            }

            @Override
            public void getMainGameHotData(MainGameModel model) {
                if (model != null && model.getCode() == 1 && !model.getData().isEmpty()) {
                    hotModel = model;
                }
            }

            @Override
            public void getMainGameGuessData(MainGameModel model) {
                if (model != null && model.getCode() == 1 && !model.getData().isEmpty()) {
                    guessModel = model;
                }
            }

            @Override
            public void updateAppPositionData(UpdateAppPositionModel model) {
            }

            @Override
            public void getRedDotData(RedDotModel model) {
            }

            @Override
            public void getDataFail(String msg) {
            }

            @Override
            public void getDataFail(int key) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        };
        // Each request's result lands in the matching callback above, on whatever schedule the
        // network allows.
        MainGamePresenter mMainGamePresenter = new MainGamePresenter(view);
        mMainGamePresenter.getMainGameTurnData(1, 5);
        mMainGamePresenter.getMainGameRecommendData(1, 5);
        mMainGamePresenter.getMainGameBannerData(1, 5);
        mMainGamePresenter.getMainGameNewData(1, 5);
        mMainGamePresenter.getMainGameHotData(1, 5);
        mMainGamePresenter.getMainGameGuessData(1, 5);
        mMainGamePresenter.getGamesTandAloneData();
    }


    @Override
    protected LoadingPresenter createPresenter() {
        // Handles the splash-ad, hot-search and all-games responses by writing them to storage for
        // later screens and launches.
        LoadingView view = new LoadingView() {
            @Override
            public void getAdImgData(LoadingModel model) {
                if (model == null) return;
                // Stored before the code check, so a code 2 response still reaches startMainView's
                // cache-clearing branch.
                mLoadingModel = model;
                if (model.getCode() == 1 && model.getData() != null) {
                    // Downloads the image into a target that displays nothing. With Glide's
                    // default caching, the next launch can load the same URL from the cache.
                    Glide.with(mActivity).load(model.getData().getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        }
                    });
                    // The saved model becomes nowLoadingModel on the next launch.
                    FileUtil.serialize2Local(model, AppConf.getLoadingDataFileDirs(Game7724Application.context));
                }
            }

            @Override
            public void getHotSearchData(List<HotSearchModel> model) {
                if (model == null || model.isEmpty()) return;
                // Only a non-empty list overwrites the saved hot-search file.
                FileUtil.serialize2Local(model, AppConf.getHotSearchFileDirs(Game7724Application.context));
            }

            @Override
            public void getAllGameData(AllGameModel model) {
                // The search screens' hints read these names (GameController.getStringsAllGames).
                if (model == null || TextUtils.isEmpty(model.gamenams)) return;
                // Saved under the "GAMES" key through SharePreUtils rather than SPUtils.
                SharePreUtils.setStringPreference(Game7724Application.context, "GAMES", model.gamenams);
            }
        };
        return new LoadingPresenter(view);
    }


}
