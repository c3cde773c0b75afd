/*
 * Declares the callbacks that UserCenterPresenter uses to hand each server reply to the screen,
 * one per request, alongside the inherited loading and failure methods. The fragment's
 * implementation treats a null model as no data in all six.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;

public interface UserCenterView extends IBaseView{
    void getMyGameCountData(MyBaseColletModel model);

    void getRedDotData(RedDotModel model);

    void isShowScoreModel(IsShowScoreModel model);

    void getMyGiftCountData(MyBaseModel model);

    void getMyCoinCountData(MyBaseModel model);

    void getRealNameInfo(RealNameInfoModel model);
}
