/*
 * Shows a paged, pull-to-refresh list of new games for the category in
 * ClassifyNewHotGamesActivity.type, requested through DasHttp from AppConf.GAME_TYPE_NEW.
 * pageindex is the state shared by the paths: initView asks for page 1, onLoad raises it and
 * onRefresh resets it, each then calling fectNewDatas. The response handler closes the matching
 * indicator, then either merges the page into models and the adapter, or shows an error view or
 * toast and lowers pageindex after a failed load-more. Tapping a row opens its game.
 */
package com.renledex.browser.game7724.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.ClassifyNewHotGamesActivity;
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

public class ClassifyNewGamesFragment extends BaseFragment  implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    private View view;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;
    private AutoListView lstv;
    private AutoListViewAdapter fineRecommendationAdapter;
    /**
     * Rows on screen; set to the first page's list and grown by later pages, and read when a row
     * is tapped.
     */
    private List<RecommendationModel> models;
    /**
     * 1-based page for the next request, moved before fetching and lowered again if a load-more
     * fails.
     */
    private int pageindex = 1;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_listview, container, false);
        initView();
        return view;
    }

    private void initView() {
        failedToLoadView = (LinearLayout) view.findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) view.findViewById(R.id.no_net_work);
        lstv = (AutoListView) view.findViewById(R.id.lstv);
        // The fragment instance can survive its view being rebuilt, so the adapter created
        // earlier, with its rows, is reused.
        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(getActivity());
        }
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's first position is not a model, so position n maps to models[n - 1];
                // out-of-range taps are ignored.
                if (models != null && position - 1 >= 0 && position - 1 < models.size()) {
                    RecommendationModel recommendationModel = models.get(position - 1);
                    StartGameActivityUtils.jump2GamePlay(getActivity(), recommendationModel);
                }
            }
        });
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
     * loadType 0 is a refresh and 1 a first load or load-more; it picks the indicator to close and
     * whether a failure rolls pageindex back.
     */
    private void fectNewDatas(final int loadType) {
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        params.put("type", ClassifyNewHotGamesActivity.type);
        // The TypeToken subclass preserves the generic List<RecommendationModel> type through
        // erasure so the response parses into a typed list.
        DasHttp.get(getActivity(), AppConf.GAME_TYPE_NEW, params, false,
                new DasHttpCallBack<List<RecommendationModel>>(
                        new TypeToken<List<RecommendationModel>>() {
                        }.getType()) {
                    @Override
                    public void doFinish(boolean isNetCanWork, boolean fromCache, List<RecommendationModel> recommendationModels) {
                        // Closing the indicator first means it stops on success, failure and empty
                        // pages alike.
                        if (loadType == 1) {
                            lstv.onLoadComplete();
                        } else if (loadType == 0) {
                            lstv.onRefreshComplete();
                        }
                        if (!isNetCanWork) {
                            isNetNotAvailiable();
                            // Revert the onLoad increment: a failed request for page 4 puts
                            // pageindex back to 3, so the next load-more retries page 4.
                            if (loadType == 1 && pageindex > 1) {
                                pageindex--;
                            }
                        } else if (recommendationModels != null
                                && recommendationModels.size() > 0) {
                            isNetAvailiable();
                            // The first page becomes models itself; each later page is appended to
                            // that list, which is then handed to the adapter.
                            if (pageindex == 1) {
                                models = recommendationModels;
                            } else {
                                models.addAll(recommendationModels);
                            }
                            fineRecommendationAdapter.setData(models);
                            lstv.setResultSize(recommendationModels.size());
                        } else if (recommendationModels == null) {
                            isLoadFailed();
                            if (loadType == 1 && pageindex > 1) {
                                pageindex--;
                            }
                        } else if (recommendationModels != null
                                && recommendationModels.size() == 0) {
                            lstv.setResultSize(0);
                        }
                    }
                });
    }

    private void isLoadFailed() {
        // Page 1 failures replace the list with the failure view; later pages keep their rows and
        // show a toast.
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "加载失败，请检查网络后重试。");
        }
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    private void isNetNotAvailiable() {
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "没有网络，请检查网络后重试。");
        }
    }
}
