/*
 * Callbacks through which the presenter hands results, errors and loading state back to the
 * results screen.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import com.renledex.browser.newfram.model.SearchTribalGroupModel;

public interface SearchTribalGroupFragmentView {
    void getDataSuccess(SearchTribalGroupModel info);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
