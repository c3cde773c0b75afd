/*
 * Result callback for one page of a game's gifts; loading and failure hooks come from IBaseView.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface GameGiftListView extends IBaseView {
    /**
     * 游戏所有礼包
     */
    void getGameGiftListData(List<GiftNewModel> model);
}
