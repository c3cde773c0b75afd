/*
 * Shows the signed-in user's game list in pages from the server, and falls back to a history list
 * read from DBManager when the user is logged out, when the first page fails on the network, or
 * when a result is null or an empty first page. The two AutoListViews share one models list, which
 * holds whichever source was loaded last, and both click handlers start the game at the tapped row
 * from it. Load-more raises pageindex, pull-to-refresh resets it to 1, and failed later pages step
 * it back. onResume sends a logged-out user to the login screen and closes this one.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.game7724.widget.AutoListView;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的游戏
 *
 */
public class MyGamesActivity extends Activity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private LinearLayout hot_game_back;
    private AutoListView lstv;
    private AutoListViewAdapter fineRecommendationAdapter;

    private LinearLayout failedToLoadView;
    /**
     * Backs row clicks in both lists: it holds either the server pages gathered so far or the
     * history list, whichever was assigned last.
     */
    private List<RecommendationModel> models;
    private DBManager mgr;
    private AutoListViewAdapter ladapter;
    private AutoListView his_lstv;
    /**
     * Page to request next; onLoad raises it before requesting, and onRefresh sets it back to 1.
     */
    private int pageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_games_activity);
        mgr = new DBManager(this);
        initView();
    }

    private void initView() {
        initHisListView();
        lstv = (AutoListView) findViewById(R.id.lstv);
        failedToLoadView = (LinearLayout) findViewById(R.id.my_game_no_data_ll);
        hot_game_back = (LinearLayout) findViewById(R.id.hot_game_back);
        if (fineRecommendationAdapter == null)
            fineRecommendationAdapter = new AutoListViewAdapter(this);
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        // The first load uses loadType 1, so its response completes the load-more indicator rather
        // than the refresh one.
        fectNewDatas(1);
        hot_game_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row positions are offset by one: position 0 is ignored, and position n opens
                // models[n - 1] when that index exists.
                if (models != null && position >= 1 && position - 1 < models.size()) {
                    RecommendationModel recommendationModel = models.get(position - 1);
                    StartGameActivityUtils.jump2GamePlay(MyGamesActivity.this, recommendationModel);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Raises the page before requesting. The callback steps it back on failure, so pageindex
        // ends up matching the last page that succeeded.
        pageindex++;
        fectNewDatas(1);
    }

    /**
     * loadType == 1 ends a load-more and loadType == 0 ends a pull-to-refresh. Logged-out users
     * skip the network and see local history.
     */
    private void fectNewDatas(final int loadType) {
        // Returns before any request, so the list's load or refresh completion is not signalled on
        // this path.
        if (!UserInfo.isLogin()) {
            loadHisData();
            return;
        }
        HttpParams params = new HttpParams();
        // Fixes the page number this response belongs to, since pageindex may be changed by
        // another load or refresh before the response arrives.
        final int requestPage = pageindex;
        params.put("pageindex", pageindex);
        DasHttp.get(this, AppConf.COLLECTION_GAME_LIST, params, false,
                new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
                }.getType()) {
                    @Override
                    public void doFinish(boolean isNetCanWork, boolean isFromCache, List<RecommendationModel> recommendationModels) {
                        // Ends the indicator that matches the trigger; any other loadType ends
                        // neither.
                        if (loadType == 1) {
                            lstv.onLoadComplete();
                        } else if (loadType == 0) {
                            lstv.onRefreshComplete();
                        }
                        // With no network on the first page, or a null result, local history is shown instead.
                        if (!isNetCanWork) {
                            if (requestPage == 1) {
                                loadHisData();
                            }
                            // Only a load-more steps back, and never below 1. For example, a
                            // failed request for page 3 leaves pageindex at 2.
                            if (loadType == 1 && pageindex > 1) pageindex--;
                            return;
                        }
                        if (recommendationModels != null && recommendationModels.size() > 0) {
                            lstv.setVisibility(View.VISIBLE);
                            failedToLoadView.setVisibility(View.GONE);
                            his_lstv.setVisibility(View.GONE);
                            // Page 1 replaces the list, and later pages are appended to the
                            // existing models, so models must already hold an earlier page.
                            if (requestPage == 1) {
                                models = recommendationModels;
                            } else {
                                models.addAll(recommendationModels);
                            }
                            fineRecommendationAdapter.setData(models);
                            // Passes this page's own count to lstv, not the running total.
                            lstv.setResultSize(recommendationModels.size());
                            return;
                        } else if (recommendationModels == null) {
                            loadHisData();
                            // A null result falls back to history on any page, and a load-more
                            // also steps its page back.
                            if (loadType == 1 && pageindex > 1) pageindex--;
                            return;
                        } else if (recommendationModels != null && recommendationModels.size() == 0) {
                            // An empty first page shows history and clears the server adapter. An
                            // empty later page only reports a size of 0 to lstv.
                            if (requestPage == 1) {
                                loadHisData();
                                fineRecommendationAdapter.setData(recommendationModels);
                            } else {
                                lstv.setResultSize(recommendationModels.size());
                            }
                        }

                    }
                });
    }

    private void loadHisData() {
        // Reads the stored games each time it is called.
        List<RecommendationModel> hisModels = mgr.query();
        if (hisModels != null && hisModels.size() >= 1) {
            his_lstv.setRefreshFalse();
            his_lstv.setResultSize(hisModels.size());
            hasData();
            // Points the shared click list at history, so rows in his_lstv open the matching game.
            models = hisModels;
            ladapter.setData(hisModels);
        } else {
            // With no stored games, the empty view is shown; lstv's visibility is left as it was.
            noData();
        }
    }


    /**
     * Binds the history list before initView's first load, because loadHisData uses his_lstv and
     * ladapter.
     */
    private void initHisListView() {

        his_lstv = (AutoListView) findViewById(R.id.his_lstv);
        if (ladapter == null) {
            ladapter = new AutoListViewAdapter(this);
        }
        his_lstv.setAdapter(ladapter);
        his_lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (models != null) {
                    if (position >= 1 && position - 1 < models.size()) {
                        RecommendationModel recommendationModel = models.get(position - 1);
                        StartGameActivityUtils.jump2GamePlay(MyGamesActivity.this, recommendationModel);
                    }

                }

            }

        });
    }

    /**
     * Shows the empty view and hides history.
     */
    private void noData() {
        failedToLoadView.setVisibility(View.VISIBLE);
        his_lstv.setVisibility(View.GONE);
    }

    /**
     * Hides both the server list and the empty view so only history is visible.
     */
    private void hasData() {
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.GONE);
        his_lstv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with loadType 0, so the response ends the pull-to-refresh
        // indicator.
        pageindex = 1;
        fectNewDatas(0);

    }

    @Override
    protected void onResume() {
        // onCreate has already run its first load by the time this check happens; a logged-out
        // user is then sent to login and this screen is finished.
        if (!UserInfo.isLogin()) {
            Intent intent = new Intent(this, LoginNewActivity.class);
            startActivity(intent);
            finish();
        }
        super.onResume();
    }


}
