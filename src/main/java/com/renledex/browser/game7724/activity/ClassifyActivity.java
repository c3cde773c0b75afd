/*
 * Shows game categories fetched from the AppConf.GAME_TYPE endpoint and opens
 * ClassifyNewHotGamesActivity for the tapped one. initView wires the views, attaches the adapter
 * and starts the fetch; the DasHttp callback then stores the result in listDatas, feeds the
 * adapter and picks which of three views (list, no-network panel, load-failure panel) is visible.
 * Item clicks read listDatas by position, so it must hold the list the adapter was given.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.ClassifyAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.ClassifyModel;

import java.util.List;

public class ClassifyActivity extends BaseActivity {

    private ClassifyAdapter classifyAdapter;
    /**
     * Stays null until a fetch returns at least one item; it is only assigned in that case.
     */
    private List<ClassifyModel> listDatas;

    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_activity);
        initView();
    }

    private void initView() {
        failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
        listView = (ListView) findViewById(R.id.listview_classify);
        findViewById(R.id.classify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.this.finish();
            }
        });

        if (classifyAdapter == null) {
            classifyAdapter = new ClassifyAdapter(this);
        }
        listView.setAdapter(classifyAdapter);

        fectNewDatas();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen ClassifyModel is passed as a Parcelable extra under the key
                // "listDatas".
                Intent intent = new Intent(ClassifyActivity.this, ClassifyNewHotGamesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("listDatas",listDatas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed first in the callback, whatever the outcome.
     */
    private void fectNewDatas() {
        showLoadingDialog("拼命加载中");
        // A TypeToken type is passed instead of a Class so the callback can deserialise into the
        // generic List<ClassifyModel>, which a plain Class object cannot express.
        DasHttp.get(this, AppConf.GAME_TYPE, null, false, new DasHttpCallBack<List<ClassifyModel>>(new TypeToken<List<ClassifyModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, List<ClassifyModel> classifyModels) {
                ClassifyActivity.this.dismissLoadingDialog();
                // No network shows the no-network panel; a non-empty list fills the adapter and
                // shows the list; a null result shows the failure panel; an empty but non-null
                // list leaves the visibility unchanged.
                if(!isNetCanWork){
                    isNetNotAvailiable();
                }else{
                    if (classifyModels != null && classifyModels.size() > 0) {
                        ClassifyActivity.this.listDatas = classifyModels;
                        isNetAvailiable();
                        classifyAdapter.setData(classifyModels);
                    }else if(classifyModels == null){
                        isLoadFailed();
                    }
                }
            }
        });
    }

    /**
     * Each of these three helpers hides the other two views before showing its own, so exactly one
     * of them is visible after any call.
     */
    private void isLoadFailed(){
        noNetworkView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.VISIBLE);
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void isNetNotAvailiable() {
        failedToLoadView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

}
