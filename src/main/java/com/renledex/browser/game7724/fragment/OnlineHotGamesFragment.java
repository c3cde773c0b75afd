/*
 * Shows a paged list of hot games and starts a game when its row is tapped. onCreateView inflates
 * the shared list layout, and initView wires the adapter and listeners, resets to page 1 and sends
 * the first request. AutoListView then calls onLoad to fetch the next page or onRefresh to go back
 * to page 1. Both go through fectNewDatas, whose callback ends the busy state and either merges
 * the page into models or shows the no-network or failed view. pageindex and models are the shared
 * state; a failed later page rolls pageindex back by one.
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

public class OnlineHotGamesFragment extends Fragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    private AutoListView lstv;
    /**
     * 1-based page number; raised before each next-page request and lowered again if that page
     * fails.
     */
    private int pageindex = 1;
    private AutoListViewAdapter fineRecommendationAdapter;
    /**
     * Rows currently shown: page 1 replaces it and later pages append to it, and the click handler
     * reads from it.
     */
    private List<RecommendationModel> models;
    private View view;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_listview, container, false);
        initView();
        return view;
    }


    private void initView() {
        failedToLoadView = (LinearLayout) view.findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) view.findViewById(R.id.no_net_work);
        lstv = (AutoListView) view.findViewById(R.id.lstv);
        // Reused if this fragment instance builds its view again, so only the widgets are fetched
        // anew.
        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(this.getActivity());
        }
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnLoadListener(OnlineHotGamesFragment.this);
        lstv.setOnRefreshListener(this);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions run one ahead of list indexes, so position 1 is models.get(0); the
                // check skips position 0 and taps past the loaded rows.
                if (models != null && i >= 1 && i - 1 < models.size()) {
                    RecommendationModel recommendationModel = models.get(i - 1);
                    StartGameActivityUtils.jump2GamePlay(getActivity(), recommendationModel);
                }
            }
        });
        // Resetting here makes a rebuilt view start again from page 1 even if this instance had
        // paged further.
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
     * 最热游戏列表接口
     */
    private void fectNewDatas(final int loadType) {
        // loadType 1 ends the list's load state and 0 its refresh state; the request always
        // carries type "49".
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        params.put("type", "49");
        DasHttp.get(getActivity(), AppConf.GET_GAME_TYPE_HOT_LIST, params,
                false, new DasHttpCallBack<List<RecommendationModel>>(
                        new TypeToken<List<RecommendationModel>>() {
                        }.getType()) {
                    @Override
                    public void doFinish(boolean isNetAvailable, boolean fromCache,
                                         List<RecommendationModel> recommendationModels) {

                        if (loadType == 1) {
                            lstv.onLoadComplete();
                        } else if (loadType == 0) {
                            lstv.onRefreshComplete();
                        }

                        if (!isNetAvailable) {
                            isNetNotAvailiable();
                        } else {
                            if (recommendationModels != null && recommendationModels.size() > 0) {
                                isNetAvailiable();
                                // Page 1's returned list becomes models itself, and later pages
                                // are appended to that same object. The adapter gets the whole
                                // list while setResultSize gets only this page's count: after
                                // pages of 20 and 20, the adapter has 40 and the list is told 20.
                                if (pageindex == 1) {
                                    models = recommendationModels;
                                } else {
                                    models.addAll(recommendationModels);
                                }

                                fineRecommendationAdapter.setData(models);
                                lstv.setResultSize(recommendationModels.size());
                            } else if (null == recommendationModels) {
                                isLoadFailed();
                            } else if (recommendationModels != null
                                    && recommendationModels.size() == 0) {
                                lstv.setResultSize(0);
                            }
                        }
                    }
                }


        );

    }

    /**
     * A failure on page 1 hides the list for the failed view; on a later page the rows stay, a
     * toast shows and pageindex steps back so the next onLoad retries that page.
     */
    private void isLoadFailed() {
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "加载失败，请检查网络后重试。");
            pageindex--;
        }
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors isLoadFailed but reveals the no-network view on page 1.
     */
    private void isNetNotAvailiable() {
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "没有网络，请检查网络后重试。");
            pageindex--;
        }
    }


}
