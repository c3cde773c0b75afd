/*
 * Callback the strategy presenter uses to deliver a loaded page of strategy data.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameStrategyModel;

/** * 游戏攻略 推荐 view */

public interface GameStrategyView extends IBaseView {

    void getGameStrategyData(GameStrategyModel msg);
}
