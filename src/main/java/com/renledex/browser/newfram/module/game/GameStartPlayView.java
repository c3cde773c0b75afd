/*
 * Declares the callbacks GameStartPlayPresenter calls on its view, one per request, each receiving
 * the parsed response model. getDataFail and hideLoading, which the presenter also calls, are not
 * declared here and are inherited through IBaseView.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.HadVipGiftModel;
import com.renledex.browser.newfram.model.VipGiftModel;

import java.util.List;

public interface GameStartPlayView extends IBaseView{

    void getGameDetailData(GameDetailModel model);
    void getGameInfoData(RecommendationModel model);

    void collectGame(CollectionModel model);

    void cancelcCollectGame(BaseModel baseModel);
    /**
     * Receives one page of gifts per call, for the page index the presenter was given.
     */
    void getGameGiftdata(List<GiftNewModel> model);

    void hadVipGiftData(HadVipGiftModel model);

    void getVipGiftData(VipGiftModel model);
}
