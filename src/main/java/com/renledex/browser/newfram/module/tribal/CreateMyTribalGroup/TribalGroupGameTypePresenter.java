/*
 * Turns the activity's three requests into API subscriptions: the category list, one page of a
 * category's games, and binding a game to a group. Each successful reply goes to the view method
 * with the matching name. The constructor attaches the view before any request can be made.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.GametypeModel;

/**
 * Requests go through addSubscription. Failures are passed to the view through getDataFail.
 * onCompleted always hides loading.
 */
public class TribalGroupGameTypePresenter extends BasePresenter<TribalGroupGameTypeView> {

    public TribalGroupGameTypePresenter(TribalGroupGameTypeView mTribalGroupView) {
        // Must run before any request, because every callback below reports to mvpView.
        attachView(mTribalGroupView);
    }

    public void getGameType(int page, int page_size) {
        addSubscription(apiStores.getGameType(page, page_size), new ApiCallback<GametypeModel>() {
            @Override
            public void onSuccess(GametypeModel model) {
                // The model is passed on as received; the view handles null or empty data itself.
                mvpView.getGameType(model);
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


    public void getClassifiGameData(int type, int page, int page_size) {
        // The page counts from 1 and the activity asks for 10 games per page.
        addSubscription(apiStores.getClassifiGameData(type, 1, page, page_size), new ApiCallback<ClassifiMobileGameModel>() {
            @Override
            public void onSuccess(ClassifiMobileGameModel model) {
                // Reaches the view for both first pages and load-more pages; the view tells them
                // apart by its own page counter.
                mvpView.getClassifiGameData(model);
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

    public void getGroupBindGame(int group_id, int game_id) {
        // Loading is hidden in onCompleted; a failed bind is reported to the view through
        // getDataFail.
        addSubscription(apiStores.getGroupBindGame(group_id, game_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                mvpView.getGroupBindGame(model);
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
