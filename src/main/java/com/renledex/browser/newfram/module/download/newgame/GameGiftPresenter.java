/*
 * Presenter behind `GameGiftFragment`. It issues one paged gift request for a game and passes the
 * result or the failure message to the attached view. It hides the loading indicator on
 * completion. Every callback checks first that a view is still attached.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameGiftModel;

public class GameGiftPresenter extends BasePresenter<GameGiftView> {

    //构造函数
    public GameGiftPresenter(GameGiftView view) {
        attachView(view);
    }

    /**
     * `page` is 1-based as the fragment uses it, and `page_size` is the number of gifts per page.
     */
    public void getGameGift(int game_id,int page, int page_size) {
        addSubscription(apiStores.getGameGift(game_id,page,page_size), new ApiCallback<GameGiftModel>() {
            @Override
            public void onSuccess(GameGiftModel model) {
                if(mvpView!=null){
                    mvpView.getGameGift(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
}
