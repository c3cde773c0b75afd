/*
 * Callbacks for the game detail screen, each handing over the server model for one request. They
 * cover the comment list, the game details, praising and sending comments, adding and removing the
 * game from the collection, and recommended games.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public interface GameDetailView extends IBaseView {
    void getEventCommentListData(EventCommentListModel model);

    void getGameDetailData(GameDetailModel model);


    void praiseCommentData(PraiseCommentModel model);

    void sendCommentData(SendCommentModel model);

    void collectGame(CollectionModel model);

    void cancelcCollectGame(BaseModel model);

    void getGameRecommendData(MainGameModel model);
}
