/*
 * Callbacks the presenter uses to hand a parsed game detail and a download count result back to
 * the implementing screen.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public interface MobileGameDetailView extends IBaseView {

    void getGameDetail(MobileGameDetailModel model);

    void getGameDownLoadCount(GetGameDownLaodCountModel model);

}
