/*
 * Callbacks through which GiftDetailPresenter gives a screen the gift detail and the related game
 * data; loading and error callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GiftNewDetailModel;

/**
 * 礼包界面
 */
public interface GiftDetailView extends IBaseView {
    void getNewGiftInfo(GiftNewDetailModel data);
    void getGameInfoData(RecommendationModel data);
}
