/*
 * Bridges RankFragmentView and the ranking API: loadData subscribes to rankLoadData with the given
 * type, platform, page and page size, and reports the results to the view attached in the
 * constructor.
 */
package com.renledex.browser.newfram.module.download.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameRecommendModel;

public class RankFragmentPresenter extends BasePresenter<RankFragmentView> {
    public RankFragmentPresenter(RankFragmentView mRankFragmentView){
        attachView(mRankFragmentView);
    }

    /**
     * 获取数据
     */
    public void loadData(int type,int platform, int page, int page_size){
        // Success passes the model unchanged. onFailure passes its message to getDataFail.
        addSubscription(apiStores.rankLoadData(type,platform,page,page_size), new ApiCallback<GameRecommendModel>(){
            @Override
            public void onSuccess(GameRecommendModel model) {
                mvpView.getDataSuccess(model);
            }
            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }
            @Override
            public void onCompleted() {
                // Runs when the request finishes, so the view can stop its refresh and progress
                // indicators.
                mvpView.hideLoading();
            }
        });
    }
}
