/*
 * Shows a paged list of the signed-in user's gift packages and opens a detail screen for the one
 * tapped. onCreateView inflates the shared list layout, and initView wires the adapter and
 * listeners and sends the first request. After that, AutoListView calls onLoad for the next page
 * and onRefresh to start over. Both paths go through fectNewDatas, whose callback ends the list's
 * busy state and then either fills the adapter or shows the no-network or failed view. pageindex
 * is the state they share: it moves forward before a request and steps back when a later page
 * fails.
 */
package com.renledex.browser.game7724.fragment;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 礼包
 */
public class MyBoxTaoFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    private AutoListView lstv;
    /**
     * 1-based page sent with each request; a failed later page lowers it again so the same page is
     * asked for next time.
     */
    private int pageindex = 1;
    private MyBoxAdapter myBoxAdapter;
    private View view;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;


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
        // The adapter is kept if the fragment instance inflates its view again, so only the
        // widgets are looked up anew.
        if (myBoxAdapter == null) {
            myBoxAdapter = new MyBoxAdapter(getActivity());
        }
        lstv.setAdapter(myBoxAdapter);
        lstv.setOnLoadListener(MyBoxTaoFragment.this);
        lstv.setOnRefreshListener(this);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);

                // Click positions run one ahead of adapter indexes, so position 1 is the first
                // package; a null item opens nothing.
                MyboxModel myboxModel = myBoxAdapter.getItem(i - 1);
                if (null != myboxModel) {
                    intent.putExtra("gift_id", myBoxAdapter.getItem(i - 1).getPackage_id());
                    startActivity(intent);
                }


            }
        });
        // The first request uses loadType 1, so its callback ends the load state rather than the
        // refresh state.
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
     * loadType picks the busy state to end: 1 for the first load or a next page, 0 for
     * pull-to-refresh.
     */
    private void fectNewDatas(final int loadType) {
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        params.put("get_status", "2");

        // uid is sent only for a signed-in user.
        if (UserInfo.isLogin()) {
            params.put("uid", UserInfo.getCurrentUser().getUid());
        }
        DasHttp.get(getActivity(), AppConf.USER_PACKAGE_CARD, params,
                false, new DasHttpCallBack<List<MyboxModel>>(new TypeToken<List<MyboxModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<MyboxModel> myboxModels) {
                if (loadType == 1) {
                    lstv.onLoadComplete();
                } else if (loadType == 0) {
                    lstv.onRefreshComplete();
                }

                if (!isNetCanWork) {
                    isNetNotAvailiable();
                } else {
                    if (myboxModels != null && myboxModels.size() > 0) {
                        isNetAvailiable();
                        // The flag is true only when the page just fetched is page 1.
                        myBoxAdapter.setData(myboxModels, pageindex == 1 ? true : false);
                        lstv.setResultSize(myboxModels.size());
                    } else if (null == myboxModels) {
                        isLoadFailed();
                    } else if (myboxModels != null && myboxModels.size() == 0) {
                        lstv.setResultSize(0);
                    }
                }
            }
        });
    }

    private void isLoadFailed() {
        // A failed page 1 swaps the list for the failed view; a failed later page keeps the rows
        // shown and shows a toast, e.g. failing page 3 sets pageindex back to 2 so the next onLoad
        // retries 3.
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
     * Same split as isLoadFailed but with the no-network view.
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
