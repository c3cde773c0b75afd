/*
 * Shows a paged ranking of hot games and starts a game when its row is tapped. onCreateView
 * inflates the shared list layout, and initView wires the adapter and listeners, sets page 1 and
 * sends the first request. AutoListView calls onLoad for the next page and onRefresh to reload
 * from page 1. Both feed fectNewDatas, whose callback ends the busy state and then either merges
 * the page into models or shows the no-network or failed view. pageindex and models carry state
 * between calls; pageindex goes back by one when a later page fails.
 */
package com.renledex.browser.game7724.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RankingHotGamesFragment extends Fragment implements
        AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    private AutoListView lstv;
    /**
     * 1-based page requested next; onLoad increments it first and failure handlers decrement it.
     */
    private int pageindex = 1;
    private AutoListViewAdapter fineRecommendationAdapter;
    /**
     * Rows on screen: replaced by page 1, extended by each later page, and indexed by the click
     * handler.
     */
    private List<RecommendationModel> models;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_listview, container, false);
        initView();
        return view;
    }


    private void initView() {
        failedToLoadView = (LinearLayout) view.findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) view.findViewById(R.id.no_net_work);
        lstv = (AutoListView) view.findViewById(R.id.lstv);
        // The adapter outlives a rebuilt view of the same instance; only views are looked up
        // again.
        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(this.getActivity());
        }
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnLoadListener(RankingHotGamesFragment.this);
        lstv.setOnRefreshListener(this);

        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 1 is the first row, models.get(0); position 0 and positions beyond the
                // loaded rows do nothing.
                if (models != null && i >= 1 && i - 1 < models.size()) {
                    RecommendationModel recommendationModel = models.get(i - 1);
                    StartGameActivityUtils.jump2GamePlay(getActivity(), recommendationModel);
                }
            }
        });
        // Each new view starts from page 1, whatever this instance had loaded before.
        pageindex = 1;
        fectNewDatas(1);
    }

    @Override
    public void onLoad() {
        pageindex++;
        fectNewDatas(1);
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        fectNewDatas(0);
    }

    /**
     * 最热列表
     * */
    private void fectNewDatas(final int loadType) {
        // Only pageindex is sent; loadType 1 ends the load state and 0 the refresh state in the
        // callback.
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        DasHttp.get(getActivity(), AppConf.HOT_TOP_LIST, params, false,
                new DasHttpCallBack<List<RecommendationModel>>(
                        new TypeToken<List<RecommendationModel>>() {
                        }.getType()) {
                    @Override
                    public void doFinish(boolean isNetCanWork,
                                         boolean fromCache,
                                         List<RecommendationModel> recommendationModels) {
                        if (loadType == 1) {
                            lstv.onLoadComplete();
                        } else if (loadType == 0) {
                            lstv.onRefreshComplete();
                        }

                        if (!isNetCanWork) {
                            isNetNotAvailiable();
                        } else {
                            if (recommendationModels != null && recommendationModels.size() > 0) {
                                isNetAvailiable();
                                // Page 1's list becomes models, and later pages append to it. The
                                // adapter always gets the full list while setResultSize gets this
                                // page's count: after pages of 10 and 10 the adapter shows 20 and
                                // the list is told 10.
                                if (pageindex == 1) {
                                    models = recommendationModels;
                                } else {
                                    models.addAll(recommendationModels);
                                }
                                fineRecommendationAdapter.setData(models);
                                lstv.setResultSize(recommendationModels.size());

                            } else if (recommendationModels == null) {
                                isLoadFailed();
                            } else if (recommendationModels != null
                                    && recommendationModels.size() == 0) {
                                lstv.setResultSize(0);
                            }
                        }

                    }
                });
    }

    /**
     * Page 1 failures replace the list with the failed view. Later-page failures keep the rows,
     * roll pageindex back first and then toast, so the next onLoad asks for the same page.
     */
    private void isLoadFailed() {
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            pageindex--;
            CommonUtils.showToast(getActivity(), "加载失败，请检查网络后重试。");
        }
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors isLoadFailed using the no-network view.
     */
    private void isNetNotAvailiable() {
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            pageindex--;
            CommonUtils.showToast(getActivity(), "没有网络，请检查网络后重试。");
        }
    }


}
