/*
 * Sends the screen's two requests through addSubscription and relays each outcome to the attached
 * GameNewView. Successful models go to the matching callback. Failures go to getDataFail(String)
 * as the message, with the code dropped. Completion hides the loading spinner when a view is
 * attached.
 */
package com.renledex.browser.newfram.module.game.newg;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;

public class GameNewPresenter extends BasePresenter<GameNewView> {

    /**
     * The view is attached at construction, so each presenter built by createPresenter reports to
     * the view passed in.
     */
    public GameNewPresenter(GameNewView view) {
        attachView(view);
    }

    public void getGameNewSoonData() {
        addSubscription(apiStores.getGameNewSoonData(),
                new ApiCallback<GameNewModel>() {
                    @Override
                    public void onSuccess(GameNewModel model) {
                        mvpView.getGameNewSoonData(model);
                    }

                    @Override
                    public void onFailure(int code ,String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

    public void getGameNewData(int pageindex) {
        // Sends a fixed first argument plus the caller's page number; the page count itself is
        // kept by the activity.
        addSubscription(apiStores.getClassifyListNewestData("49",pageindex),
                new ApiCallback<MainGameModel>() {
                    @Override
                    public void onSuccess(MainGameModel model) {
                        mvpView.getGameNewData(model);
                    }

                    @Override
                    public void onFailure(int code ,String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

}
