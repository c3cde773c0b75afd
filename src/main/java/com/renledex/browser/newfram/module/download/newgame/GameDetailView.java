/*
 * Callbacks through which `GameDetailPresenter` delivers each of its four results. Loading and
 * failure handling come from `IBaseView`.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public interface GameDetailView extends IBaseView {
    void getGameDetail(MobileGameDetailModel model);
    void getGameDownLoadCount(GetGameDownLaodCountModel model);
    void getGameCollect(GetColletModel model);
    void getGameCollectStatus(GetColletModel model);
}
