/*
 * The single result callback for a page of game gifts.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameGiftModel;

public interface GameGiftView extends IBaseView {
    void getGameGift(GameGiftModel model);
}
