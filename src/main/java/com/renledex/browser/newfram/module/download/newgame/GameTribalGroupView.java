/*
 * Contract the presenter uses to hand a fetched group-list page to its view.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameGroupListModel;

public interface GameTribalGroupView extends IBaseView {
    void  getGameGroupList(GameGroupListModel model);
}
