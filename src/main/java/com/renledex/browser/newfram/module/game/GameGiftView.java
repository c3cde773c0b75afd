/*
 * View contract that receives each page of a game's gift packages, together with the base view's
 * loading and failure callbacks.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface GameGiftView extends IBaseView {
    void getGameGiftdata(List<GiftNewModel> model);
}
