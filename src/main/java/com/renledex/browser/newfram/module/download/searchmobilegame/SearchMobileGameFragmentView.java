/*
 * Callbacks the presenter uses to deliver results or a failure message and to show or hide
 * loading.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.model.SearchMobileGameModel;

public interface SearchMobileGameFragmentView {

    void getDataSuccess(SearchMobileGameModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
