/*
 * Lists the gift packages of one game, passed in as a GiftGameModel parcel, from
 * AppConf.SEARCH_GAME_PACKAGE. The list grows a page at a time when scrolling stops at the bottom,
 * and swipe-to-refresh reloads page 1. fetchPrograms starts a full load with a dialog.
 * Scroll-driven loads call fectNewDatas directly. Both share pageindex and the isLoadingMore
 * guard, which the callback unwinds. Tapping a package opens GiftDetailActivity with its id.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.GiftNewAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.widget.DasScrollView;
import com.renledex.browser.game7724.widget.ListViewInList;
import com.renledex.browser.game7724.widget.ScrollViewWithListenBottom;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class GiftHuizongActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ListViewInList newgames_recyclerview;
    /**
     * The game whose packages are listed; when it is absent, requests go out without a game_id.
     */
    private GiftGameModel giftCollectionModel;
    private TextView title;

    private SwipeRefreshLayout mSwipeLayout;
    private DasScrollView scorllView;
    private int pageindex = 1;
    private ImageView gamelist_title_imageview;
    private TextView gamelist_title_textview;
    private TextView zhuanban_textview;
    private GiftNewAdapter newGamesAdapter;
    /**
     * Responses counted since fetchPrograms last reset it; dismiss uses it to close the dialog and
     * swipe spinner.
     */
    private int countLoading = 0;
    /**
     * Set while a load-more request is in flight so further scroll stops do not fire overlapping
     * page requests.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huizong_gift);
        initView();
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                giftCollectionModel = bundle.getParcelable("giftCollectionModel");
                title.setText(giftCollectionModel.getGame_name());
                DasBitmap.getInstance().display(gamelist_title_imageview, giftCollectionModel.getGame_logo());
                gamelist_title_textview.setText(giftCollectionModel.getGame_name());
                // The package count is wrapped in a red font tag and rendered through
                // Html.fromHtml.
                zhuanban_textview.setText(Html.fromHtml("礼包数量:<font color='red'>"+giftCollectionModel.getGet_val()+"</font>种"));
            }
        }
        // The first load runs even when no bundle arrived, in which case the request has no
        // game_id.
        fetchPrograms();
    }
    private void initView() {
        // Listeners are wired first, and the swipe spinner is set running so it shows during the
        // initial load.
        initLister();
        newgames_recyclerview = (ListViewInList) findViewById(R.id.newgames_recyclerview);
        gamelist_title_imageview = (ImageView) findViewById(R.id.gamelist_title_imageview);
        gamelist_title_textview = (TextView) findViewById(R.id.gamelist_title_textview);
        title = (TextView) findViewById(R.id.title);
        zhuanban_textview = (TextView) findViewById(R.id.zhuanban_textview);
        newGamesAdapter = new GiftNewAdapter(this);
        newgames_recyclerview.setAdapter(newGamesAdapter);
        newgames_recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GiftHuizongActivity.this,GiftDetailActivity.class);
                // Here the row position indexes the adapter directly, with no offset.
                intent.putExtra("gift_id",newGamesAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }
    private void initLister() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        scorllView = (DasScrollView) findViewById(R.id.dascrollView);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
            @Override
            public void onScrollStopped() {
                // Loads more only when no load-more is running and the view is at the bottom but
                // not at the top. Content too short to scroll is at both ends and does not page.
                if (!isLoadingMore && !scorllView.isAtTop() && scorllView.isAtBottom()) {
                    isLoadingMore = true;
                    pageindex += 1;
                    fectNewDatas();
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

                // A scroll step of more than 10 pixels hides the soft keyboard; smaller jitters
                // leave it open.
                if (Math.abs(t - oldt) > 10) {
                    DeviceUtils.hideSoftKeyboard(GiftHuizongActivity.this);
                }
            }
            @Override
            public void onScrolling() {

            }
        });
        findViewById(R.id.classify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftHuizongActivity.this.finish();
            }
        });
    }

    /**
     * Resets the response counter and shows the dialog, then fetches whatever page pageindex
     * holds; onRefresh sets it to 1 first.
     */
    private synchronized void fetchPrograms() {
        countLoading = 0;
        showLoadingDialog("加载中");
        fectNewDatas();
    }

    private void fectNewDatas() {
        // Captures the page so the callback can tell its own reply apart from a newer refresh.
        final int requestedPage = pageindex;
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        if (giftCollectionModel != null) {
            params.put("game_id", giftCollectionModel.getGame_id());
        }
        DasHttp.get(this, AppConf.SEARCH_GAME_PACKAGE, params, false, new DasHttpCallBack<List<GiftNewModel>>(new TypeToken<List<GiftNewModel>>() {
        }.getType()) {

            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<GiftNewModel> giftNewModels) {
                dismiss();
                // For example, a load-more for page 3 that fails or returns nothing puts pageindex
                // back to 2 when it still reads 3. If a refresh has set it to 1 meanwhile, it is
                // left alone.
                if (requestedPage > 1) {
                    isLoadingMore = false;
                    if ((!isNetCanWork || giftNewModels == null || giftNewModels.size() == 0) && pageindex == requestedPage) {
                        pageindex = requestedPage - 1;
                    }
                }
                if (isNetCanWork) {
                    if (giftNewModels != null && giftNewModels .size() > 0) {
                        // Only a page-1 reply is passed with true, which sets the list; later
                        // pages are passed with false.
                        newGamesAdapter.setData(giftNewModels, requestedPage == 1 ? true : false);
                    } else if (giftNewModels != null && giftNewModels != null && giftNewModels.size() == 0) {
                    }
                }
            }
        });
    }

    /**
     * countLoading is reset to 0 and only incremented, so after the increment it is at least 1.
     * Every reply therefore closes the dialog and stops the swipe spinner.
     */
    private void dismiss() {
        countLoading++;
        if (countLoading >= 1) {
            dismissLoadingDialog();
            mSwipeLayout.setRefreshing(false);

        }
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        fetchPrograms();
    }
}
