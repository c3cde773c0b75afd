/*
 * Callback the strategy detail screen implements to receive the loaded article model.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.StrategyDetailModel;

public interface StrategyDetailView extends IBaseView {

    //攻略详情
    void getStrategyDetail(StrategyDetailModel data);
}
