/*
 * Callbacks the presenter uses to deliver each list to the gift screen. Any list may be null or
 * empty, and the fragment handles both.
 */
package com.renledex.browser.newfram.module.main.gift;

import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface MainGiftView extends IBaseView {
    void getMainGiftNewestGiftData(List<GiftNewModel> model);

    void getMainGiftBannerData(List<GiftBanner> model);

    void getMainGiftCollectData(List<GiftGameModel> model);
}
