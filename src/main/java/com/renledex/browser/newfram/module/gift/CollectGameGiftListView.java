/*
 * Result callback for one collected-gift page; loading and failure hooks come from IBaseView.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface CollectGameGiftListView extends IBaseView {
    /**
     * 收藏游戏礼包
     */
    void getCollectGameGiftListData(List<GiftGameModel> model);
}
