/*
 * The detail fragment implements this contract; IBaseView supplies the loading and failure methods
 * the presenter also calls.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public interface MobileGameNewDetailView extends IBaseView {
    public void getGameDetail(MobileGameDetailModel model);
}
