/*
 * Shows a paged list of new games and starts a game when a row is tapped. onCreateView inflates
 * the shared list layout, and initView sets up the adapter, the load, refresh and click listeners
 * and sends the first request. AutoListView then drives paging, with onLoad moving to the next
 * page and onRefresh going back to the first. Every request goes through fectNewDatas, whose
 * callback closes the list's busy state and either adds the page to models and the adapter or
 * shows the no-network or failed view. pageindex and models are shared between these steps, and
 * pageindex is rolled back when a later page fails.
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

public class OnlineNewGamesFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    private AutoListView lstv;
    /**
     * Page number sent to the server, starting at 1; each onLoad adds one before fetching.
     */
    private int pageindex = 1;
    private AutoListViewAdapter fineRecommendationAdapter;
    /**
     * Accumulated rows: set from page 1 and grown by each later page; tap lookups read it.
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
        // Kept across repeated onCreateView calls on the same instance so the data is not lost.
        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(this.getActivity());
        }
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnLoadListener(OnlineNewGamesFragment.this);
        lstv.setOnRefreshListener(this);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list's click positions are one higher than indexes into models, so position
                // 1 maps to index 0; out-of-range taps are ignored.
                if (models != null && i >= 1 && i - 1 < models.size()) {
                    RecommendationModel recommendationModel = models.get(i - 1);
                    StartGameActivityUtils.jump2GamePlay(getActivity(), recommendationModel);
                }
            }
        });
        // Unlike the other entry points, this first request keeps whatever pageindex the instance
        // already holds, which is 1 on a new instance.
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
     * 最新游戏列表接口
     */
    private void fectNewDatas(final int loadType) {
        // loadType 1 closes the load state and 0 the refresh state; type is always sent as "49".
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        params.put("type", "49");
        DasHttp.get(getActivity(), AppConf.GET_GAME_TYPE_TOP_LIST, params,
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
                                // Page 1 makes the returned list the new models, and later pages
                                // addAll into it. The adapter receives every row, but
                                // setResultSize receives only this page's size: pages of 20 and 15
                                // give the adapter 35 and the list 15.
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
     * For page 1 the failed view replaces the list; for a later page the loaded rows stay visible,
     * a toast appears and pageindex drops by one so the same page is fetched again.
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
     * Same rule as isLoadFailed with the no-network view in place of the failed view.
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
