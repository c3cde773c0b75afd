/*
 * Callback through which the presenter delivers one fetched ranking page to the fragment.
 */
package com.renledex.browser.newfram.module.game.rank;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;

public interface GameRankNewView extends IBaseView{
    void getGameRankNewData(MainGameModel model);
}
