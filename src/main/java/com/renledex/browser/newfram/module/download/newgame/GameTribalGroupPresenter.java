/*
 * Sends the group-list request through apiStores and passes the outcome back to the attached view.
 * On success the model goes to getGameGroupList, and on failure only the message goes to
 * getDataFail. On completion the loading indicator is hidden. Each callback first checks that a
 * view is attached and otherwise does nothing.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameGroupListModel;

public class GameTribalGroupPresenter extends BasePresenter<GameTribalGroupView> {


    public GameTribalGroupPresenter(GameTribalGroupView view) {
        attachView(view);

    }

    /**
     * The page number is passed through as the caller counts it, and the fragment counts pages
     * from 1.
     */
    public void getGameGroupList(final int game_id, int page, int page_size){
        addSubscription(apiStores.getGameGroupList(game_id, page, page_size),
                new ApiCallback<GameGroupListModel>() {
                    @Override
                    public void onSuccess(GameGroupListModel model) {
                        if (mvpView != null) {
                            mvpView.getGameGroupList(model);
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

                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

}
