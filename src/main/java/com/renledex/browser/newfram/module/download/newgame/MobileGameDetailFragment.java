/*
 * Shows one mobile game's details and drives a single download button whose label and click action
 * follow the game's download and install state. initView reads the id from the arguments, opens a
 * DBManager, shows the spinner and asks MobileGameDetailPresenter for the detail. The presenter
 * calls back getGameDetail, which fills the text fields, builds the screenshot strip and registers
 * a DownloadManagerHelper listener for the game id. Each listener callback rewrites the label, the
 * progress bar and the click handler of downloadView, so the most recent callback decides what a
 * tap does. mgr lives from initView until onDestroyView closes it.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renledex.browser.R;
import com.renledex.browser.download.ApkDownUtils;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.helper.DownloadManagerHelper;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.module.game.PicBrowserActivity;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.ExpandableTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * createPresenter hands this fragment to the presenter as its view, so mvpPresenter.mvpView calls
 * land in showLoading and hideLoading below.
 */
public class MobileGameDetailFragment extends MvpFragment<MobileGameDetailPresenter> implements MobileGameDetailView {

    protected CircleProgressBar circleProgressBar;
    /**
     * Tapping this view retries the detail request; see prepareView.
     */
    private ComNoRestultsView comNoResultsView;
    private ExpandableTextView game_info_expand_text_view;
    private TextView expandable_text;
    private TextView game_versions_text;
    /**
     * Read from the arguments Bundle in initView, so each instance keeps its own id.
     */
    private int game_id;
    private TextView game_size_text2;
    private TextView game_companyname_text;
    private HorizontalScrollView pic_scrol;
    private LinearLayout pic_view;
    /**
     * 图文混排-->每个图片的布局属性
     */
    LinearLayout.LayoutParams margin;

    private FrameLayout downloadView;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusText;
    //进行下载工具类判断
    private DownloadManagerHelper mDownloadManagerHelp;

    /**
     * Stores the id in the arguments Bundle, so it is kept when the fragment is recreated.
     */
    public static MobileGameDetailFragment newInstance(int game_id) {
        MobileGameDetailFragment fragment = new MobileGameDetailFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", game_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // getArguments() must hold the bundle set by newInstance; a fragment created without
        // arguments throws here.
        game_id = getArguments().getInt("game_id");
        View view = inflater.inflate(R.layout.mobile_game_detail_fragment, container, false);
        // A new DBManager is opened each time the view is created and closed in onDestroyView, so
        // it must not be used after the view is gone.
        mgr = new DBManager(getContext());
        prepareView(view);
        mvpPresenter.mvpView.showLoading();
        // The first argument is the platform, fixed at 1 here and in the retry. The answer arrives
        // in getGameDetail, and the presenter's onCompleted hides the spinner.
        mvpPresenter.getGameDetail(1, game_id);
        return view;
    }

    private void prepareView(View v) {
        circleProgressBar = v.findViewById(R.id.progressBar);
        comNoResultsView = v.findViewById(R.id.com_no_results_view);
        expandable_text = v.findViewById(R.id.expandable_text);
        game_versions_text = v.findViewById(R.id.game_versions_text);
        game_size_text2 = v.findViewById(R.id.game_size_text2);
        game_companyname_text = v.findViewById(R.id.game_companyname_text);
        pic_scrol = v.findViewById(R.id.pic_scrol);
        pic_view = v.findViewById(R.id.pic_view);
        game_info_expand_text_view = v.findViewById(R.id.game_info_expand_text_view);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-results view re-requests the detail after a 200 ms delay,
                // using the same id.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameDetail(1, game_id);
                    }
                }, 200L);
            }
        });


        //下载布局
        downloadView = v.findViewById(R.id.download_view);
        downloadProgressBar = v.findViewById(R.id.download_progressBar);
        downloadStatusText = v.findViewById(R.id.download_status_text);
        // The cast requires the host context to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mDownloadManagerHelp = new DownloadManagerHelper((AppCompatActivity) getContext());
    }

    @Override
    protected MobileGameDetailPresenter createPresenter() {
        return new MobileGameDetailPresenter(this);
    }

    /**
     * The game's name and package id are recorded here, and installInfo looks the name up again.
     */
    private DBManager mgr;

    @Override
    public void getGameDetail(MobileGameDetailModel model) {
        // A response without data leaves every field as inflated and registers no download
        // listener, though the spinner is still hidden when the request completes.
        if (model.getData() != null) {
            // The description arrives as HTML and is rendered as styled text.
            game_info_expand_text_view.setText(Html.fromHtml(model.getData().getGame_description()));
            game_versions_text.setText("版本号：" + model.getData().getGame_version());
            // The size gets an "M" suffix, so 35 is shown as "游戏大小：35M".
            game_size_text2.setText("游戏大小：" + model.getData().getGame_size() + "M");
            game_companyname_text.setText("游戏厂商：" + model.getData().getCompanyname());
            addPic(model.getData().getGame_image());

            // The name and bundle id pair is stored before the listener is set, so the
            // mgr.findPackage check in installInfo can already find this game.
            mgr.addPackageName(model.getData().getGame_name(), model.getData().getAndroid_bundleid());

            // The game id is passed as a string, the same key later given to setDownLoadInfo. The
            // callbacks below all read the model captured from this call.
            mDownloadManagerHelp.monitorDownloadData(game_id + "");
            mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
                @Override
                public void downloadingView(long id, int status, int mProgress, String path) {
                    Log.e("downloadingView----->>>", "downloadingView");
                    // Maps each DownloadManager status to a label. Paused shows "继续" (continue);
                    // pending and running show the percentage and move the bar; failed falls back
                    // to a download or not-yet-available label; success shows "安装" (install).
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            downloadStatusText.setText("继续");
                            break;
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            downloadProgressBar.setProgress(mProgress);
                            downloadStatusText.setText(mProgress + "%");
                            break;
                        // A failed download shows "立即下载" (download now) only when the model has a
                        // download URL, and "暂未上线" otherwise.
                        case DownloadManager.STATUS_FAILED:
                            if (!TextUtils.isEmpty(model.getData().getDownload_url())) {
                                downloadStatusText.setText("立即下载");
                            } else {
                                downloadStatusText.setText("暂未上线");
                            }
                            break;
                        // A successful download is also reported to the server through
                        // getGameDownLoadCount, which takes the game id first and platform 1
                        // second, the reverse of getGameDetail's argument order.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            downloadStatusText.setText("安装");
                            Log.e("STATUS_SUCCESSFUL------>>>", "downloadStatusText");
                            mvpPresenter.getGameDownLoadCount(game_id, 1);
                            // If the finished file is no longer at its path, the install state is
                            // checked by package id instead.
                            if (!new File(path).exists()) {
                                mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
                            }
                            break;
                        default:
                            downloadStatusText.setText(mProgress + "%");
                            break;
                    }
                    // The id, status and path are stored as tags on downloadView, keyed by string
                    // resource ids. The click handler reads whatever the latest callback wrote,
                    // not values captured when the handler was made.
                    downloadView.setTag(R.string.fb_app_id, id);
                    downloadView.setTag(R.string.status_update, status);
                    downloadView.setTag(R.string.app_name, path);
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("setOnClickListener---------", "getTag");
                            // The id was stored as a boxed Long, so the cast to long unboxes it;
                            // the status comes back the same way as an Integer.
                            long id = (long) v.getTag(R.string.fb_app_id);
                            int status = (int) v.getTag(R.string.status_update);
                            String path = (String) v.getTag(R.string.app_name);
                            mDownloadManagerHelp.downloadingAction(id, status, path);
                        }
                    });
                }

                @Override
                public void unDownloadView() {
                    Log.e("unDownloadView----->>>", "unDownloadView");
                    // With no download record, the install state of the game's package is checked,
                    // and a tap starts a new download when the model has a URL.
                    mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("setOnClickListener---------", "立即下载");
                            if (model != null
                                    && model.getData() != null
                                    && !TextUtils.isEmpty(model.getData().getDownload_url())) {
                                // The arguments are the size, the extension ".apk", the URL, the
                                // logo, the name, the value 1, and the game id as a string, which
                                // matches the key given to monitorDownloadData.
                                mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(), ".apk", model.getData().getDownload_url(), model.getData().getGame_logo(), model.getData().getGame_name(), 1,
                                        game_id + "");
                            } else {
                                Log.e("setOnClickListener---------", "立即下载------bull");
                            }
                        }
                    });
                }

                @Override
                public void startDownload() {
                    Log.e("startDownload----->>>", "startDownload");
                }

                @Override
                public void installInfo(DownloadManagerHelper.AppInfoBean bean) {
                    Log.e("installInfo----->>>", "installInfo");
                    // There are three outcomes. Installed with a higher versionCode than
                    // currentVersionCode gives the update label; installed and not higher gives
                    // "打开游戏" (open game); not installed falls through to the file and database
                    // checks.
                    if (bean.isInstallApp()) {
                        // For example, versionCode 12 against currentVersionCode 10 shows the
                        // update label, while 10 against 10 shows the open-game label.
                        if (bean.getVersionCode() > bean.getCurrentVersionCode()) {
                            downloadStatusText.setText("更新新版");
                            downloadProgressBar.setProgress(100);
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else {
                            downloadStatusText.setText("打开游戏");
                            downloadProgressBar.setProgress(100);
                            Log.e("installInfo------>>>", "打开游戏");
                            // The bean is kept as the view's plain tag, and the handler reads the
                            // package name back from that tag when tapped.
                            downloadView.setTag(bean);
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("installInfo----no-ok----", "打开游戏");
                                    DownloadManagerHelper.AppInfoBean bean = (DownloadManagerHelper.AppInfoBean) v.getTag();
                                    IntentUtils.startAPP(mActivity, bean.getPackageName());
                                }
                            });
                        }
                    } else {
                        // A non-empty path whose file exists only changes the label, so the click
                        // handler set by an earlier callback stays in place.
                        if (!TextUtils.isEmpty(bean.getPath()) && new File(bean.getPath()).exists()) {
                            downloadStatusText.setText("安装");
                            Log.e("else=====>>", "安装");
                        } else {
                            // Captured for the handler below, which launches by this bundle id
                            // rather than by the bean's package name.
                            String packageName = model.getData().getAndroid_bundleid();
                            // Both checks must pass: mgr must find the game name, and
                            // ApkDownUtils.isAvilible must report the package present.
                            if (mgr.findPackage(model.getData().getGame_name()) && ApkDownUtils.isAvilible(getContext(), packageName)) {
                                Log.e("installInfo---------", "打开游戏");
                                Log.e("packageName==1===>>", model.getData().getAndroid_bundleid());
                                Log.e("findPackage==1===>>", mgr.findPackage(model.getData().getGame_name()) + "");
                                Log.e("ApkDownUtils==1===>>", ApkDownUtils.isAvilible(getContext(), packageName) + "");
                                downloadStatusText.setText("打开游戏");
                                downloadProgressBar.setProgress(100);
                                downloadView.setTag(bean);
                                downloadView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("installInfo-----ok----", "打开游戏");
                                        IntentUtils.startAPP(mActivity, packageName);
                                    }
                                });
                            } else {
                                // When the app is neither installed nor found, the bar is set
                                // full, and a tap starts the download only when a URL exists.
                                downloadStatusText.setText("立即下载");
                                Log.e("installInfo------>>>", "立即下载");
                                downloadProgressBar.setProgress(100);
                                downloadView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("setOnClickListener---------", "立即下载");
                                        if (model != null
                                                && model.getData() != null
                                                && !TextUtils.isEmpty(model.getData().getDownload_url())) {
                                            mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(), ".apk", model.getData().getDownload_url(), model.getData().getGame_logo(), model.getData().getGame_name(), 1,
                                                    game_id + "");
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getGameDownLoadCount(GetGameDownLaodCountModel model) {
        // Only logs the server's result string; a response with no data is ignored.
        if (model.getData() != null) {
            Log.e("getGameDownLoadCount----->>", model.getData().getResult());
        }
    }

    @Override
    public void getDataFail(int res) {
        toastShow(res);
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    @Override
    public void showLoading() {
        circleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        circleProgressBar.setVisibility(View.GONE);
    }

    /**
     * 判断是否是横屏
     */
    boolean isLandscape;

    /**
     * Rebuilds the horizontal strip of screenshots; null or empty input leaves the current strip
     * unchanged.
     */
    private void addPic(List<String> user_screenshot) {
        if (user_screenshot != null && !user_screenshot.isEmpty()) {
            // Existing thumbnails are cleared first so that a repeated detail response does not
            // duplicate them.
            pic_view.removeAllViews();
            // A copy of the full list, empty entries included, goes to the picture browser, so the
            // index sent on a tap matches positions in this list.
            final ArrayList<String> arrlist = new ArrayList<>(user_screenshot);
            for (int i = 0; i < user_screenshot.size(); i++) {
                int finalI = i;
                final ImageView iv = new ImageView(mActivity);
                final String data = user_screenshot.get(i);
                // A one-element array lets the asynchronous Glide callback store a value that this
                // iteration's click handler reads; it stays false until the image loads.
                final boolean[] landscape = new boolean[1];

                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setMaxWidth(ScreenUtils.getScreenWidth());
                // An empty URL skips loading, so that ImageView is never added to the strip, but
                // its position still counts toward the index.
                if (!TextUtils.isEmpty(data)) {
                    //获取网络图片
                    Glide.with(mActivity).load(data).asBitmap().into(new SimpleTarget<Bitmap>(
                            Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap is fetched at original size only to measure it; it is
                            // then loaded a second time into the ImageView.
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            int height = ScreenUtils.getScreenHeight() / 5;
                            // Each thumbnail is one fifth of the screen height, and its width is
                            // scaled to keep the aspect ratio. A screen height of 2000 gives 400,
                            // and a 1080x1920 image then gets width 1080*400/1920 = 225.
                            int width = imageWidth * height / imageHeight;
                            Glide.with(mActivity).load(data).asBitmap().into(iv);

                            // The value is also kept per image, so each tap sends its own
                            // image's orientation.
                            if (resource.getWidth() >= resource.getHeight()) {//图片为宽图
                                isLandscape = true;//则屏幕为横屏
                            } else {
                                isLandscape = false;//反正为false
                            }
                            landscape[0] = isLandscape;


                            // The layout params are built for each image from its own width.
                            margin = new LinearLayout.LayoutParams(width, height);
                            margin.setMargins(15, 0, 15, 0);
                            pic_view.addView(iv, margin);
                        }
                    });
                }


                //为imagview设置点击事件
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PicBrowserActivity.class);
                        intent.putStringArrayListExtra("picList", arrlist);
                        /**
                         * 当前点击的
                         */
                        intent.putExtra("index", finalI);
                        intent.putExtra("scape", landscape[0]);
                        startActivity(intent);
                    }
                });

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in initView; a later recreated view opens a new one.
        mgr.closeDB();
    }
}
