/*
 * Callbacks through which ClassifyListPresenter hands each page of newest or hot list results to
 * its view.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;

public interface ClassifyListView extends IBaseView {

    void getClassifyListNewestData(MainGameModel model);
    void getClassifyListHotData(MainGameModel model);
}
