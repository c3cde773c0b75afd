/*
 * Callbacks that MainClassifyPresenter uses to hand the classification list and the red-dot
 * message-time data to the screen.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.game7724.model.ClassifyModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedDotModel;

import java.util.List;

public interface MainClassifyView extends IBaseView {

    void getMainClassifyData(List<ClassifyModel> model);

    void getRedDotData(RedDotModel model);
}
