/*
 * Callbacks that H5GameFragmentPresenter uses to hand back a page of the game list and the results
 * of single-row and batch removal, on top of the base view's loading and failure methods.
 */
package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

public interface H5GameFragmentView extends IBaseView{
    void getMyGameListData(MainGameModel model);
    void cancelcCollectGame(BaseModel model, int position);
    void cancelCollectionGames(BaseModel model);
}
