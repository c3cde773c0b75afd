/*
 * NewFragmentPresenter drives these callbacks, and NewFragment implements them anonymously, once
 * per presenter.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.model.NewGameRecommendBean;

public interface NewFragmentView {
    void getDataSuccess(NewGameRecommendBean model);
    void getDataFail(String msg);
    void showLoading();
    void hideLoading();
}
