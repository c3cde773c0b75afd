/*
 * Lists the current user's package cards in a paged, pull-to-refresh list fetched through DasHttp
 * from AppConf.USER_PACKAGE_CARD with get_status "1", adding uid only for a logged-in user.
 * pageindex is shared state: initView requests page 1, onLoad advances it and onRefresh resets it
 * before fectNewDatas runs. Results go straight into MyBoxAdapter, while failures show an error
 * view on page 1 or a toast on later pages, and the failure helpers step pageindex back. Tapping a
 * row opens GiftDetailActivity for that card.
 */
package com.renledex.browser.game7724.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.GiftDetailActivity;
import com.renledex.browser.game7724.adapter.MyBoxAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.widget.AutoListView;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class MyBoxQiangFragment extends Fragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private View view;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;
    private AutoListView lstv;
    private MyBoxAdapter myBoxAdapter;
    /**
     * 1-based page to request; raised by onLoad before the request and lowered again by
     * isLoadFailed or isNetNotAvailiable when a later page fails.
     */
    private int pageindex = 1;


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
        // The fragment can outlive its view, so a rebuilt view reattaches the existing adapter and
        // its items.
        if (myBoxAdapter == null) {
            myBoxAdapter = new MyBoxAdapter(getActivity());
        }
        lstv.setAdapter(myBoxAdapter);
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                // Row positions sit one ahead of the adapter's items, so position 1 is item 0; a
                // null item opens nothing.
                MyboxModel myboxModel = myBoxAdapter.getItem(position - 1);
                if (myboxModel != null) {
                    // The card's package id reaches GiftDetailActivity as the "gift_id" extra.
                    intent.putExtra("gift_id", myBoxAdapter.getItem(position - 1).getPackage_id());
                    startActivity(intent);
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

    private void fectNewDatas(final int loadType) {
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        params.put("get_status", "1");
        // Without a login no uid parameter is sent.
        if (UserInfo.isLogin()) {
            params.put("uid", UserInfo.getCurrentUser().getUid());
        }
        DasHttp.get(getActivity(), AppConf.USER_PACKAGE_CARD, params, false,
                new DasHttpCallBack<List<MyboxModel>>(
                        new TypeToken<List<MyboxModel>>() {
                        }.getType()) {
                    @Override
                    public void doFinish(boolean isNetCanWork, boolean fromCache, List<MyboxModel> myboxModels) {
                        // The indicator closes before the result is examined, so it stops on every
                        // outcome.
                        if (loadType == 1) {
                            lstv.onLoadComplete();
                        } else if (loadType == 0) {
                            lstv.onRefreshComplete();
                        }
                        if (!isNetCanWork) {
                            isNetNotAvailiable();
                        } else if (myboxModels != null
                                && myboxModels.size() > 0) {
                            isNetAvailiable();
                            // The adapter gets this page with a flag that is true only for page 1,
                            // so it can tell a first page from a later one.
                            myBoxAdapter.setData(myboxModels, pageindex == 1);
                            lstv.setResultSize(myboxModels.size());
                        } else if (myboxModels == null) {
                            isLoadFailed();
                        } else if (myboxModels != null
                                && myboxModels.size() == 0) {
                            lstv.setResultSize(0);
                        }
                    }
                });
    }

    private void isLoadFailed() {
        // Page 1 has no rows to fall back on, so the list is hidden for the failure view.
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "加载失败，请检查网络后重试。");
            // Undo the onLoad increment: a failure on page 3 leaves pageindex at 2, so the next
            // load-more retries page 3.
            pageindex--;
        }
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    private void isNetNotAvailiable() {
        // On page 1 the no-network view replaces the list; on later pages the rows stay, a toast
        // appears and pageindex steps back.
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
