/*
 * Callbacks the presenter uses to deliver list pages, a single uncollect reply with its row
 * position, and a batch uncollect reply.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

public interface MyGameListView extends IBaseView {
    void getMyGameListData(MainGameModel model);

    void cancelcCollectGame(BaseModel model, int position);

    void cancelCollectionGames(BaseModel model);
}
