/*
 * Lists gift collections page by page in an AutoListView, fetched from
 * AppConf.GET_COLLECT_PACKAGE. The fetch always asks for the page held in pageindex, and sends the
 * uid only for a logged-in user. Pull-to-refresh resets the page to 1 and load-more advances it by
 * one. Both go through fectNewDatas, whose loadType tells the callback which list spinner to end.
 * Tapping a row opens GiftHuizongActivity with that collection passed as a parcel.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.GiftCollectionAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.widget.AutoListView;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class GiftCollectionMoreActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private GiftCollectionAdapter collAdapter;
    /**
     * The page the next request will ask for, starting at 1; onLoad and onRefresh change it before
     * each fetch.
     */
    private int pageindex = 1;
    private AutoListView lstv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_collection_more_activity);
        initView();
    }

    private void initView() {
        lstv = (AutoListView) findViewById(R.id.lstv);
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        collAdapter=new GiftCollectionAdapter(this);
        lstv.setAdapter(collAdapter);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row position is shifted down by one before indexing the adapter, and
                // the null check skips rows with no model.
                GiftGameModel giftGameModel = collAdapter.getItem(position - 1);
                if(giftGameModel != null){
                    Intent intent = new Intent(GiftCollectionMoreActivity.this, GiftHuizongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("giftCollectionModel",collAdapter.getItem(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.new_game_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load uses loadType 1 with pageindex still 1, so it ends the load-more spinner
        // and its results replace the list.
        fectNewDatas(1);
    }

    private void fectNewDatas(final int loadType) {
        showLoadingDialog("加载中");
        HttpParams params=new HttpParams();
        if(UserInfo.isLogin()) {
        	IUser iUser = UserInfo.getCurrentUser();
        	if(iUser != null){
        		params.put("uid", iUser.getUid());
        	}
        }
        params.put("pageindex",pageindex);
        // The page is captured now so the callback judges replace-or-append by the page actually
        // asked for, even if pageindex moves before the reply.
        final int requestPage = pageindex;
        DasHttp.get(this, AppConf.GET_COLLECT_PACKAGE, params, false, new DasHttpCallBack<List<GiftGameModel>>(new TypeToken<List<GiftGameModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<GiftGameModel>  giftGameModels) {
                dismissLoadingDialog();
                // loadType 1 ends the load-more footer and 0 ends the pull-to-refresh header; any
                // other value ends neither.
                if(loadType==1){
                    lstv.onLoadComplete();
                }else if(loadType==0){
                    lstv.onRefreshComplete();
                }
                if (isNetCanWork) {
                    if (giftGameModels != null && giftGameModels.size() > 0) {
                        // The flag is true only for a page-1 result, which sets the list from
                        // fresh data; later pages are passed with false.
                        collAdapter.setData(giftGameModels, requestPage == 1 ? true : false);
                        // The list is given the page size, or 0 for an empty page. When the
                        // network fails or no list comes back during a load-more, pageindex is
                        // stepped back so the same page is requested again.
                        lstv.setResultSize(giftGameModels.size());
                    } else if (giftGameModels != null  && giftGameModels != null && giftGameModels.size() == 0) {
                        lstv.setResultSize(0);
                    }
                }
                // For example, onLoad raises pageindex from 2 to 3 and the request fails;
                // pageindex drops back to 2, so the next onLoad asks for page 3 again. Page 1 is
                // never stepped back.
                if (loadType == 1 && pageindex > 1 && (!isNetCanWork || giftGameModels == null)) {
                    pageindex -= 1;
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Moves to the next page before fetching, so the request carries the new page number.
        pageindex += 1;
        fectNewDatas(1);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, so its results replace the list.
        pageindex = 1;
        fectNewDatas(0);
    }
}
