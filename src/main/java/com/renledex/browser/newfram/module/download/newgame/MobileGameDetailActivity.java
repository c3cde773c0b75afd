/*
 * Shows the detail screen for one mobile game, identified by the "game_id" and "game_logo" intent
 * extras. onCreate opens a DBManager, wires the views, and asks the presenter for the collect
 * status and the game detail. When the detail arrives, the GameDetailView callback fills the
 * header and builds two or three tabs depending on the gift flag. It then registers the package
 * name in the database and attaches a DownloadManagerHelper listener. That listener's callbacks
 * keep re-labelling the single download button and replacing its click action as download and
 * install state change. The database stays open until onDestroy closes it.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.app.DownloadManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renledex.browser.R;
import com.renledex.browser.download.ApkDownUtils;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.helper.DownloadManagerHelper;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.io.File;

/**
 * The presenter is built through createPresenter, and its view callbacks below are the only place
 * where the screen is filled after the network data returns.
 */
public class MobileGameDetailActivity extends MvpActivity<GameDetailPresenter> {
    private ImageView icon_img;
    private TextView name_text, download_sum_text, download_type_text;
    /**
     * Opened in onCreate and closed in onDestroy, so any use after onDestroy works on a closed
     * database.
     */
    private DBManager mgr;
    private RatingBar ratingBar;
    /**
     * game_id comes from the intent as text and is parsed to int wherever it is sent to the
     * presenter or fragments. group_sum is only filled once the detail response arrives.
     */
    private String game_id, group_sum;
    private String game_logo;
    /**
     * Reports download and install state for game_id through IDownloadListener; the callbacks in
     * createPresenter react to it.
     */
    private DownloadManagerHelper mDownloadManagerHelp;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusText;
    private FrameLayout downloadView;
    /**
     * Spinner shown while the detail request is pending, toggled by showLoading and hideLoading.
     */
    private CircleProgressBar circleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_game_detail_activity);
        mgr = new DBManager(mActivity);
        // Must run before the two parseInt calls below, because it is what reads game_id from the
        // intent.
        prepareView();
        mvpPresenter.mvpView.showLoading();
        // Integer.parseInt throws NumberFormatException if the "game_id" extra is missing or not a
        // plain integer, so the screen cannot open without a numeric id.
        mvpPresenter.getGameCollectStatus(Integer.parseInt(game_id));
        // The detail response is what builds the tabs and the download button; until it arrives
        // the pager has no adapter.
        mvpPresenter.getGameDetail(1, Integer.parseInt(game_id));
    }

    private void prepareView() {
        // Both extras are read as strings; game_logo is only used for the header icon, while the
        // detail response supplies its own logo for downloads.
        game_id = getIntent().getStringExtra("game_id");
        game_logo = getIntent().getStringExtra("game_logo");
        Log.e("getGame_id-------->>", game_id);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        downloadView = (FrameLayout) findViewById(R.id.download_view);
        downloadProgressBar = (ProgressBar) findViewById(R.id.download_progressBar);
        downloadStatusText = (TextView) findViewById(R.id.download_status_text);
        //下载管理帮助类
        mDownloadManagerHelp = new DownloadManagerHelper((AppCompatActivity) mActivity);

        icon_img = (ImageView) findViewById(R.id.icon_img);
        name_text = (TextView) findViewById(R.id.name_text);
        download_type_text = (TextView) findViewById(R.id.download_type_text);
        download_sum_text = (TextView) findViewById(R.id.download_sum_text);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        // The placeholder stays visible if game_logo is null or fails to load;
        // DiskCacheStrategy.ALL caches both source and transformed images.
        Glide.with(this).load(game_logo)
                .placeholder(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon_img);

        // The back button just finishes the activity; downloads keep running in the system
        // DownloadManager.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected GameDetailPresenter createPresenter() {
        // Everything in this callback object runs only after the presenter delivers a result, so
        // it may touch views already bound in prepareView.
        return new GameDetailPresenter(new GameDetailView() {
            @Override
            public void getGameDetail(final MobileGameDetailModel model) {
                // A response without data leaves the header, tabs and download button untouched.
                if (model.getData() != null) {
                    name_text.setText(model.getData().getGame_name());
                    download_sum_text.setText(model.getData().getDownload_num() + "次下载");
                    download_type_text.setText("厂商：" + model.getData().getCompanyname());
                    downloadStatusText.setText("下载(" + model.getData().getGame_size() + "M)");
                    ratingBar.setMax(50);
                    // The rating is kept at one decimal as progress out of 50, so a star string of
                    // "4.5" becomes progress 45. A non-numeric or null star string throws here
                    // before the tabs are built.
                    ratingBar.setProgress((int) (Float.parseFloat(model.getData().getStar()) * 10));
                    Log.e("getHave_gift----->>>", model.getData().getHave_gift());
                    Log.e("getGroup_sum----->>>", model.getData().getGroup_sum());
                    //是否有游戏礼包
                    if (model.getData().getHave_gift().equals("0")) {
                        // This branch builds only the details and tribe tabs; the else branch adds
                        // the gift tab as a third page.
                        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
                        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
                        // group_sum must be assigned before the adapter is constructed, because
                        // the adapter bakes it into its tab title array at construction time.
                        group_sum = model.getData().getGroup_sum();
                        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                        mViewPager.setAdapter(sectionsPagerAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                        // setupWithViewPager creates one tab per adapter page, and each is then
                        // given the inflated custom_tab_view carrying that page's title.
                        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = mTabLayout.getTabAt(i);
                            if (tab != null) {
                                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
                            }
                        }
                    } else {
                        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
                        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
                        // With three pages, a limit of 2 keeps every fragment alive whichever tab
                        // is selected.
                        mViewPager.setOffscreenPageLimit(2);
                        group_sum = model.getData().getGroup_sum();
                        SectionsPagerGitAdapter sectionsPagerGitAdapter = new SectionsPagerGitAdapter(getSupportFragmentManager());
                        mViewPager.setAdapter(sectionsPagerGitAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = mTabLayout.getTabAt(i);
                            if (tab != null) {
                                tab.setCustomView(sectionsPagerGitAdapter.getTabView(i));
                            }
                        }
                    }

                    // Stores the game name with its package id so findPackage can later match this
                    // game by name when deciding between "open" and "download".
                    mgr.addPackageName(model.getData().getGame_name(),model.getData().getAndroid_bundleid() );
                    // Starts watching download records for this game id; the listener set next
                    // receives the results, so both calls follow every detail response.
                    mDownloadManagerHelp.monitorDownloadData(game_id);
                    mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
                        @Override
                        public void downloadingView(long id, int status, int mProgress, String path) {
                            Log.e("downloadingView----->>>", "downloadingView");
                            // RUNNING and PENDING share the branch that moves the bar and shows
                            // the percentage, for example 37 shows as "37%".
                            switch (status) {
                                case DownloadManager.STATUS_RUNNING:
                                case DownloadManager.STATUS_PENDING:
                                    downloadProgressBar.setProgress(mProgress);
                                    downloadStatusText.setText(mProgress + "%");
                                    break;
                                case DownloadManager.STATUS_PAUSED:
                                    downloadStatusText.setText("继续");
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    downloadStatusText.setText("安装");
                                    Log.e("STATUS_SUCCESSFUL------>>>", "downloadStatusText");
                                    // A finished download is reported to the presenter as a count
                                    // increment for this game.
                                    mvpPresenter.getGameDownLoadCount(Integer.parseInt(game_id), 1);
                                    // If the downloaded file at path no longer exists, the helper
                                    // is asked to check the installed state instead, which leads
                                    // back into installInfo.
                                    if (!new File(path).exists()) {
                                        mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
                                    }
                                    break;
                                case DownloadManager.STATUS_FAILED:
                                    // A failed download falls back to the size label only when a
                                    // download URL exists; otherwise the button shows a not-online
                                    // label.
                                    if (!TextUtils.isEmpty(model.getData().getDownload_url())) {
                                        downloadStatusText.setText("下载(" + model.getData().getGame_size() + "M)");
                                    } else {
                                        downloadStatusText.setText("暂未上线");
                                    }
                                    break;
                                default:
                                    downloadStatusText.setText(mProgress + "%");
                                    break;
                            }
                            // The id, status and path are stored as keyed tags on the button,
                            // using string resource ids as keys. The single listener then always
                            // reads the values from the most recent callback rather than captured
                            // ones.
                            downloadView.setTag(R.string.fb_app_id, id);
                            downloadView.setTag(R.string.status_update, status);
                            downloadView.setTag(R.string.app_name, path);
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("setOnClickListener---------", "getTag");
                                    // The tags were stored as boxed Long and Integer, so these
                                    // casts unbox them; the helper decides what a click means for
                                    // that status.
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
                            // With no download record, the install check runs first, so
                            // installInfo may overwrite the label and listener set here.
                            mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("setOnClickListener---------", "立即下载");
                                    // A click does nothing when the detail has no download URL;
                                    // otherwise the helper starts an apk download keyed by
                                    // game_id.
                                    if (model == null ||
                                            model.getData() == null || TextUtils.isEmpty(model.getData().getDownload_url())) {
                                        Log.e("setOnClickListener---------", "立即下载------bull");
                                    } else {
                                        mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(), ".apk",
                                                model.getData().getDownload_url(), model.getData().getGame_logo(), model
                                                        .getData().getGame_name(), 1, "" + game_id);
                                    }
                                }
                            });
                        }

                        @Override
                        public void startDownload() {
                            Log.e("startDownload----->>>", "startDownload");
                        }

                        @Override
                        public void installInfo(final DownloadManagerHelper.AppInfoBean bean) {
                            Log.e("installInfo----->>>", "installInfo");
                            // Installed apps are split by version code: a higher code from the
                            // server than the installed one means an update is offered, and an
                            // equal or lower one means the game can be opened.
                            if (bean.isInstallApp()) {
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
                                    // The bean is stored as the untagged view tag and read back on
                                    // click to get the package name to launch.
                                    downloadView.setTag(bean);
                                    downloadView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.e("installInfo----no-ok----", "打开游戏");
                                            DownloadManagerHelper.AppInfoBean bean = (DownloadManagerHelper.AppInfoBean)
                                                    v.getTag();
                                            IntentUtils.startAPP(mActivity, bean.getPackageName());
                                        }
                                    });
                                }
                            } else {
                                // Not installed but the downloaded file is still on disk: the
                                // label switches to install without replacing the current click
                                // listener.
                                if (!TextUtils.isEmpty(bean.getPath()) && new File(bean.getPath()).exists()){
                                    downloadStatusText.setText("安装");
                                    Log.e("else=====>>", "安装");

                                }else {
                                    final String packageName = model.getData().getAndroid_bundleid();
                                    // The button offers to open the game only when the database
                                    // lookup for the game name and the installed-app check for the
                                    // package both pass; otherwise it offers the download.
                                    if (!mgr.findPackage(model.getData().getGame_name()) == false && ApkDownUtils
                                            .isAvilible(mActivity, packageName)) {
                                        Log.e("installInfo---------", "打开游戏");
                                        Log.e("packageName==1===>>", model.getData().getAndroid_bundleid());
                                        Log.e("findPackage==1===>>", mgr.findPackage(model.getData().getGame_name()) + "");
                                        Log.e("ApkDownUtils==1===>>", ApkDownUtils.isAvilible(mActivity, packageName) + "");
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
                                    }else {
                                        // The bar is filled to 100 here as well, so the button
                                        // looks complete before any download starts.
                                        downloadStatusText.setText("下载(" + model.getData().getGame_size() + "M)");
                                        Log.e("installInfo------>>>", "立即下载");
                                        downloadProgressBar.setProgress(100);
                                        downloadView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Log.e("setOnClickListener---------", "立即下载");
                                                // The same URL guard as the undownloaded case: no
                                                // download URL means the click is ignored.
                                                if (model != null && model.getData() != null && !TextUtils.isEmpty(model
                                                        .getData().getDownload_url())) {
                                                    mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(),
                                                            ".apk", model.getData().getDownload_url(), model.getData()
                                                                    .getGame_logo(), model.getData().getGame_name(), 1, ""
                                                            + game_id);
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
                // The count response is only logged; a response without data is skipped.
                if (model.getData() != null) {
                    Log.e("getGameDownLoadCount----->>", model.getData().getResult());
                }
            }

            @Override
            public void getGameCollect(GetColletModel model) {

            }

            @Override
            public void getGameCollectStatus(GetColletModel model) {

            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void showLoading() {
                // Only visibility changes here; the request itself is started in onCreate.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are fixed when the adapter is created, so a later change to group_sum does not
         * update the tribe tab label.
         */
        private final String[] TITLES = {"游戏详情", "部落(" + group_sum + ")"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment;
            // Every page gets the game id parsed again from the string field; positions outside 0
            // and 1 fall back to the details fragment.
            switch (position) {
                case 0:
                    fragment = MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
                    break;
                case 1:
                    fragment = GameTribalGroupFragment.newInstance(Integer.parseInt(game_id));
                    break;
                default:
                    fragment = MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Inflated without a parent, so the tab's own layout params from custom_tab_view are not
         * applied against a container.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

    public class SectionsPagerGitAdapter extends FragmentPagerAdapter {

        /**
         * Same construction-time title rule as SectionsPagerAdapter, with a third title for the
         * gift page.
         */
        private final String[] TITLES = {"游戏详情", "部落(" + group_sum + ")", "游戏礼包"};

        public SectionsPagerGitAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 2 is the gift fragment; the default branch only guards positions beyond the
         * three titles.
         */
        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment;
            switch (position) {
                case 0:
                    fragment = MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
                    break;
                case 1:
                    fragment = GameTribalGroupFragment.newInstance(Integer.parseInt(game_id));
                    break;
                case 2:
                    fragment = GameGiftFragment.newInstance(Integer.parseInt(game_id));
                    break;
                default:
                    fragment = MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Produces the same custom tab layout as the two-tab adapter, labelled with this adapter's
         * title for the position.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed here, after the superclass has torn the
        // activity down.
        super.onDestroy();
        mgr.closeDB();
    }
}
