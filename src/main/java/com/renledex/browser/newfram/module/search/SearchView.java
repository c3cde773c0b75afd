/*
 * Contract through which SearchPresenter delivers the fetched hot-search list to its screen.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.HotSearchModel;

import java.util.List;

public interface SearchView extends IBaseView {
    void getHotSearchData(List<HotSearchModel> models);
}
