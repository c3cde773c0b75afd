/*
 * Shows a paged list of new games fetched from the NEW_TOP_LIST endpoint, with pull-to-refresh and
 * load-more on an AutoListView. The shared pageindex field drives every request: initView loads
 * page 1, onLoad increments it before fetching, onRefresh resets it to 1, and a failed load-more
 * steps it back. Each response callback first ends the list's loading or refreshing state. It then
 * replaces or extends models, pushes it into the adapter, and switches between the list, a
 * no-network view and a load-failed view. Tapping a row opens that game.
 */
package com.renledex.browser.game7724.activity;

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

/**
 * 新游戏列表界面
 */
public class NewGamesActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    /**
     * Page to request next; it starts at 1, and the rollback in the callback only decrements it
     * while it is above 1.
     */
    private int pageindex = 1;
    private AutoListView lstv;
    private AutoListViewAdapter fineRecommendationAdapter;
    /**
     * Rows currently shown, which click positions index into; a page 1 reply replaces it and later
     * pages are appended to it.
     */
    private List<RecommendationModel> models;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;
    private LinearLayout new_game_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_games_activity);
        initView();
    }

    private void initView() {
        lstv = (AutoListView) findViewById(R.id.lstv);
        failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
        new_game_back = (LinearLayout) findViewById(R.id.new_game_back);


        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(this);
        }
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一项为列表头部
                if (models != null && position - 1 >= 0 && position - 1 < models.size()) {
                    // The bounds check ignores taps on the header and on any position outside
                    // models.
                    RecommendationModel recommendationModel = models.get(position - 1);
                    // 跳转游戏
                    StartGameActivityUtils.jump2GamePlay(NewGamesActivity.this, recommendationModel);
                }
            }
        });
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        // The first load uses load mode 1, so its callback ends the list's load-more state rather
        // than its refresh state.
        fectNewDatas(1);
        new_game_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onLoad() {
        // Advance before fetching; if the request fails, the callback steps this back, so page 3
        // failing returns pageindex to 2 and the next load asks for page 3 again.
        pageindex++;
        fectNewDatas(1);
    }

    private void fectNewDatas(final int loadMode) {
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        // Captured so the callback chooses between replacing and appending by the page this
        // request asked for, not by whatever pageindex holds when the reply arrives.
        final int requestPage = pageindex;
        DasHttp.get(this, AppConf.NEW_TOP_LIST, params, false, new
                DasHttpCallBack<List<RecommendationModel>>(
                new TypeToken<List<RecommendationModel>>() {
                }.getType()) {
                    @Override
                    public void doFinish(boolean isNetCanWork, boolean fromCache,
                                         List<RecommendationModel> recommendationModels) {
                        // loadMode 1 means load-more, including the first load, and 0 means
                        // refresh.
                        if (loadMode == 1) {
                            lstv.onLoadComplete();
                        } else if (loadMode == 0) {
                            lstv.onRefreshComplete();
                        }
                        if (!isNetCanWork) {
                            isNetNotAvailiable();
                            // Only load-more rolls back; a refresh is already at page 1.
                            if (loadMode == 1 && pageindex > 1) {
                                pageindex--;
                            }
                        } else {
                            if (recommendationModels != null && recommendationModels
                                    .size() > 0) {
                                isNetAvailiable();
                                if (requestPage == 1) {
                                    models = recommendationModels;
                                } else {
                                    models.addAll(recommendationModels);
                                }
                                fineRecommendationAdapter.setData(models);
                                // Passes the number of rows this page returned to the list.
                                lstv.setResultSize(recommendationModels.size());
                            } else {
                                if (recommendationModels == null) {
                                    isLoadFailed();
                                    if (loadMode == 1 && pageindex > 1) {
                                        pageindex--;
                                    }
                                } else if (recommendationModels != null
                                        && recommendationModels.size() == 0) {
                                    // An empty page is not treated as an error: no view changes,
                                    // the list is told zero rows came back, and pageindex stays
                                    // advanced.
                                    lstv.setResultSize(0);
                                }
                            }
                        }

                    }
                });
    }


    /**
     * The full-screen error view is used only while pageindex is 1; on later pages a toast is
     * shown instead, so the rows already loaded stay visible.
     */
    private void isLoadFailed() {
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(NewGamesActivity.this,
                    "加载失败，请检查网络后重试。");
        }
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    /**
     * Same split as isLoadFailed: the no-network view replaces the list on page 1, and later pages
     * get a toast only.
     */
    private void isNetNotAvailiable() {
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(NewGamesActivity.this,
                    "没有网络，请检查网络后重试。");
        }
    }

    @Override
    public void onRefresh() {
        // Reset so that the reply counts as page 1 and replaces models instead of being appended
        // to it.
        pageindex = 1;
        fectNewDatas(0);
    }


}
