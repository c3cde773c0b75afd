/*
 * Callbacks through which LoadingActivity receives results of its three launch requests: splash
 * ad, hot-search list and all-game names.
 */
package com.renledex.browser.newfram.module.loading;

import com.renledex.browser.game7724.model.AllGameModel;
import com.renledex.browser.game7724.model.LoadingModel;
import com.renledex.browser.newfram.model.HotSearchModel;

import java.util.List;

public interface LoadingView {

    void getAdImgData(LoadingModel model);

    void getHotSearchData(List<HotSearchModel> model);

    void getAllGameData(AllGameModel model);
}
