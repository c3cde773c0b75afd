package com.renledex.browser.newfram.module.game.service;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameServiceModel;

/**
 * @ Content 开服月历
 */
public interface GameServiceView extends IBaseView {

    /**
     * 开服列表  即将开服
     * @param serviceModel
     */
    void getGameServiceSoonData(GameServiceModel serviceModel);
    /**
     * 开服列表 - 今天开服
     * @param serviceModel
     */
    void getGameServiceTodayData(GameServiceModel serviceModel);

}
