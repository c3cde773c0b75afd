/*
 * Callbacks ClassifiPresenter uses to deliver a page of category games, a failure message and the
 * loading state.
 */
package com.renledex.browser.newfram.module.download.classification;

import com.renledex.browser.newfram.model.ClassifiMobileGameModel;

public interface classifiView {

    void getDataSuccess(ClassifiMobileGameModel classifiModel);
    void getDataFail(String msg);
     void showLoading();

    void hideLoading();
}
