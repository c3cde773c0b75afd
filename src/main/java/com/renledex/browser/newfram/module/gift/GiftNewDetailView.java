/*
 * Defines the callbacks that receive the gift detail and game info results; the loading and
 * failure callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.GiftDetailModel;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.IBaseView;

public interface GiftNewDetailView extends IBaseView {
    void getGiftInfo(GiftDetailModel model);
    void getGameInfoData(RecommendationModel model);
}
