/*
 * Turns two API calls, a paged list of the user's gifts and a delete by id string, into callbacks
 * on the attached MobileGiftView. A success goes to the matching view method. A failure from
 * either call goes to getDataFail(String) with its code dropped, and completion hides the spinner.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;

/**
 * 礼包界面
 */
public class MobileGiftPresenter extends BasePresenter<MobileGiftView> {

    public MobileGiftPresenter(MobileGiftView view) {
        attachView(view);
    }

    /**
     * 我的礼包.
     *
     * @param page      页码
     * @param page_size 数量
     */
    public void getMyGiftData(int page, int page_size) {
        // page and page_size are passed through unchanged; the fragment always asks for 10 per
        // page.
        addSubscription(apiStores.getMobileGiftListData(
                page, page_size), new ApiCallback<MobileGameboxModel>() {

            @Override
            public void onSuccess(MobileGameboxModel model) {
                mvpView.getMyGiftData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error code is dropped, and the view gets only the message. The delete
                // request reports through the same method.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }


    /**
     * 删除礼包.
     *
     * @param id id
     */
    public void deleteGifts(String id) {
        // id is the id string the caller passes; the fragment passes its adapter's selected ids.
        addSubscription(apiStores.DeleteMobileGiftListData(id), new ApiCallback<GetColletModel>() {
            @Override
            public void onSuccess(GetColletModel model) {
                mvpView.deleteGifts(model);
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
