/*
 * View contract for MainClassifyNewPresenter, adding one callback that receives the fetched
 * classification list.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.game7724.model.ClassifyModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface MainClassifyNewView extends IBaseView {

    void getMainClassifyData(List<ClassifyModel> model);
}
