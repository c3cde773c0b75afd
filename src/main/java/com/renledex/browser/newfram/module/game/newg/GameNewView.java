/*
 * Callbacks that hand the two response models to the screen, alongside the IBaseView loading and
 * failure methods.
 */
package com.renledex.browser.newfram.module.game.newg;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;

public interface GameNewView extends IBaseView {

    public void getGameNewData(MainGameModel model);

    public void getGameNewSoonData(GameNewModel gameNewModel);

}
