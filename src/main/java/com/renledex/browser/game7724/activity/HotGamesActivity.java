/*
 * Shows a paged list of hot games fetched from the server, with pull-to-refresh and load-more
 * driven by the AutoListView callbacks. Both paths adjust the shared pageindex and then call
 * fectNewDatas. Its callback either replaces the list (first page) or appends to it, and switches
 * between the list, a no-network view and a load-failed view. Tapping a row opens that game
 * through StartGameActivityUtils.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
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
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.game7724.widget.AutoListView;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class HotGamesActivity extends Activity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * Next page to request. It starts at 1, is raised by onLoad, reset by onRefresh, and lowered
     * by one when a load-more request fails, so a retry asks for the same page again.
     */
    private int pageindex = 1;
    private LinearLayout noNetworkView, failedToLoadView;
    private AutoListView lstv;
    private AutoListViewAdapter fineRecommendationAdapter;
    /**
     * Rows handed to the adapter. A first-page result replaces the list and later pages are
     * appended to it, so it stays null until the first non-empty response arrives.
     */
    private List<RecommendationModel> models;
    private LinearLayout hot_game_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_games_activity);
        initView();
    }

    private void initView() {
        lstv = (AutoListView) findViewById(R.id.lstv);
        failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
        hot_game_back = (LinearLayout) findViewById(R.id.hot_game_back);
        if (fineRecommendationAdapter == null)
            fineRecommendationAdapter = new AutoListViewAdapter(this);
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        // The first fetch passes loadType 1, so its callback ends the list's load-more state
        // rather than its refresh state.
        fectNewDatas(1);
        //返回上一页
        hot_game_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are offset by one: position 0 never maps to a model, and position 3
                // maps to models.get(2). The bounds check ignores taps that arrive before any data
                // or past the end of the list.
                if (models != null && i >= 1 && i-1 <  models.size()){
                    RecommendationModel recommendationModel = models.get(i-1);
                    StartGameActivityUtils.jump2GamePlay(HotGamesActivity.this,recommendationModel);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Moves to the next page before fetching. If this request fails, the callback steps
        // pageindex back.
        pageindex++;
        fectNewDatas(1);
    }

    //获取数据，loadType 为 1 表示加载更多，0 表示下拉刷新
    private void fectNewDatas(final int loadType) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageindex",pageindex);
        // Captured so the callback decides between replace and append by the page this request
        // asked for, even if pageindex changes before the response arrives.
        final int requestPage = pageindex;
        DasHttp.get(this, AppConf.HOT_TOP_LIST, httpParams, false, new DasHttpCallBack<List<RecommendationModel>>(
                new TypeToken<List<RecommendationModel>>() {
                }
                        .getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<RecommendationModel> recommendationModels) {
                // Ends whichever list indicator matches how the request was started, whatever the
                // outcome.
                if (loadType == 1) {
                    lstv.onLoadComplete();
                } else if (loadType == 0) {
                    lstv.onRefreshComplete();
                }
                if (!isNetCanWork) {
                    isNetNotAvailiable();
                    // Undoes the increment from onLoad. After a failed request for page 3,
                    // pageindex returns to 2, and the next onLoad asks for page 3 again.
                    if (loadType == 1 && pageindex > 1) pageindex--;
                } else if (recommendationModels != null && recommendationModels.size() > 0) {
                    isNetAvailiable();
                    if (requestPage == 1) {
                        models = recommendationModels;
                    } else {
                        models.addAll(recommendationModels);
                    }
                    fineRecommendationAdapter.setData(models);
                    // Tells the list how many rows this page returned.
                    lstv.setResultSize(recommendationModels.size());
                } else if (recommendationModels == null) {
                    isLoadFailed();
                    if (loadType == 1 && pageindex > 1) pageindex--;
                } else if (recommendationModels != null && recommendationModels.size() == 0) {
                    lstv.setResultSize(0);
                }
            }
        });
    }

    private void isLoadFailed() {
        // On the first page there is nothing to keep, so the list is hidden and the failure view
        // is shown. On later pages the loaded rows stay and only a toast appears.
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(HotGamesActivity.this, "加载失败，请检查网络后重试。");
        }
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    private void isNetNotAvailiable() {
        // Same split as isLoadFailed: a full-screen no-network view on page 1, and a toast on
        // later pages.
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(HotGamesActivity.this, "没有网络，请检查网络后重试。");
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, so its result replaces the whole list.
        pageindex = 1;
        fectNewDatas(0);
    }
}
