/*
 * Callbacks the presenter uses to deliver the game list, a single removal with its row position,
 * and a batch removal, alongside the IBaseView methods it calls.
 */
package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GetColletModel;

/**
 * Description：P层所对应的View接口封装 <br>
 *
 */
public interface MobileGameFragmentView extends IBaseView {
    void getMyGameListData(GameRecommendBean model);
    void cancelcCollectGame(GetColletModel model,int position);
    void cancelCollectionGames(GetColletModel model);
}
