/*
 * Callbacks RankFragmentPresenter uses to deliver a ranking page, an error message and
 * loading-state changes.
 */
package com.renledex.browser.newfram.module.download.rank;

import com.renledex.browser.newfram.model.GameRecommendModel;

/*******************接口回调*******************/

public interface RankFragmentView {
    void getDataSuccess(GameRecommendModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
