/*
 * Runs the red-card screen's five server requests and hands each result back to the attached
 * RedCardView. Each public method passes an apiStores observable and an ApiCallback to
 * addSubscription. The callback sends a success model to the matching view method, a failure
 * message to getDataFail, and completion to hideLoading. The view is attached in the constructor,
 * so it is in place before any request is made. Position arguments are not sent to the server; the
 * callback keeps them and returns them with the response so the view can find the item the
 * response belongs to.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedCardPresenter extends BasePresenter<RedCardView> {


    /**
     * Attaching here gives every callback below a mvpView to deliver to.
     */
    public RedCardPresenter(RedCardView view) {
        attachView(view);
    }

    /**
     * The type string goes unchanged into the list request; the whole list model is delivered in
     * one call.
     */
    public void getRedCardListData(final String type) {

        addSubscription(apiStores.getRedCardListData(type),
                new ApiCallback<RedCardListModel>() {
                    @Override
                    public void onSuccess(RedCardListModel model) {
                        // Delivery is skipped when no view is attached at the time the response
                        // arrives.
                        if (mvpView != null) {
                            mvpView.getRedCardListData(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) mvpView.hideLoading();
                    }
                });
    }

    public void getRedUserInfoData() {

        addSubscription(apiStores.getRedUserInfoData(),
                new ApiCallback<RedUserInfoModel>() {
                    @Override
                    public void onSuccess(RedUserInfoModel model) {
                        mvpView.getRedUserInfoData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }


    /**
     * Only rid goes to the server; parentPosition and position are kept by the callback and passed
     * back with the detail model.
     */
    public void getRedDetailData(final String rid, final int parentPosition, final int position) {

        addSubscription(apiStores.getRedDetailData(rid),
                new ApiCallback<RedDetailModel>() {
                    @Override
                    public void onSuccess(RedDetailModel model) {
                        mvpView.getRedDetailData(model, parentPosition, position);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * The receive result carries no positions, so the view gets only the model and must find the
     * affected item itself.
     */
    public void receiveRedCardData(String rid) {

        addSubscription(apiStores.receiveRedCardData(rid),
                new ApiCallback<RedCardReceiveModel>() {
                    @Override
                    public void onSuccess(RedCardReceiveModel model) {
                        mvpView.receiveRedCardData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * The purchase is keyed by cardId, and the two positions come back with the buy model as in
     * getRedDetailData.
     */
    public void buyRedCardData(String cardId,final int parentPosition,final int position) {

        addSubscription(apiStores.buyRedCardData(cardId),
                new ApiCallback<RedCardBuyModel>() {
                    @Override
                    public void onSuccess(RedCardBuyModel model) {
                        mvpView.buyRedCardData(model,parentPosition,position);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }
}
