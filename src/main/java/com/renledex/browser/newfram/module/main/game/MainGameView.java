/*
 * Callbacks through which MainGamePresenter delivers each section's response. MainBannerModel
 * serves both the carousel and the banner, and MainGameModel serves the hot, new, guess and
 * recommended lists. Loading and failure hooks such as hideLoading and getDataFail come from
 * IBaseView.
 */
package com.renledex.browser.newfram.module.main.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;

public interface MainGameView extends IBaseView {
    void getMainGameTurnData(MainBannerModel model);

    void getMainGameBannerData(MainBannerModel model);

    void getMainGameHotData(MainGameModel model);

    void getMainGameNewData(MainGameModel model);

    void getMainGameGuessData(MainGameModel model);

    void getMainGameRecommendData(MainGameModel model);
    void getGamesTandAloneData(GamesTandAloneModel model);

    void getRedDotData(RedDotModel model);
    void updateAppPositionData(UpdateAppPositionModel model);
}
