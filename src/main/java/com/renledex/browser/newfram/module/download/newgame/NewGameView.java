/*
 * Callbacks NewGamePresenter uses to hand the fragment a loaded page, an error message and
 * loading-state changes.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.model.NewGameListModel;

/*******************接口回调*******************/

public interface NewGameView {
    void getNewGameListData(NewGameListModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
