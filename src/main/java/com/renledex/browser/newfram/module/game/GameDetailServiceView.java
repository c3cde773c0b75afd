/*
 * View contract that receives each page of a game's service entries, together with the base view's
 * loading and failure callbacks.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameDetailServiceModel;

public interface GameDetailServiceView extends IBaseView {
    void getGameDetailServiceData(GameDetailServiceModel model);
}
