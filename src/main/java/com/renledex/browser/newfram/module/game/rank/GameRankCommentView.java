/*
 * View contract receiving each ranking page result, which may be null, on top of the base loading
 * and failure callbacks.
 */
package com.renledex.browser.newfram.module.game.rank;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;

public interface GameRankCommentView extends IBaseView{
    void getGameRankCommentData(MainGameModel model);
}
