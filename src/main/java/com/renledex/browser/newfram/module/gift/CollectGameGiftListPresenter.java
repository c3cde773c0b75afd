/*
 * Turns a collected-gift page request into view calls: getCollectGameGiftListData subscribes to
 * the apiStores call for a uid and page, hands a successful list to the view, a failure message to
 * getDataFail(String), and calls hideLoading on completion.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class CollectGameGiftListPresenter extends BasePresenter<CollectGameGiftListView> {

    public CollectGameGiftListPresenter(CollectGameGiftListView mvpView) {
        attachView(mvpView);
    }

    /**
     * 收藏游戏礼包
     */
    public void getCollectGameGiftListData(String uid, int pageindex) {
        addSubscription(apiStores.getCollectGameGiftListData(uid, pageindex), new ApiCallback<List<GiftGameModel>>() {
            @Override
            public void onSuccess(List<GiftGameModel> model) {
                mvpView.getCollectGameGiftListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric code is dropped; only the message reaches the view.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
