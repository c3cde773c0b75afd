/*
 * The callbacks the rank presenter uses to hand results to its fragment, on top of the loading and
 * failure methods inherited from IBaseView.
 */
package com.renledex.browser.newfram.module.red.rank;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * 红包页
 */
public interface RedRankRichView extends IBaseView {

    void getRedRankRichData(RedRankRichModel model);

    void getRedUserInfoData(RedUserInfoModel model);
}
