/*
 * Gift list callback; loading and error methods come from IBaseView.
 */
package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.newfram.base.IBaseView;

/**
 * 礼包界面
 */
public interface GiftView extends IBaseView {
    void getGiftData(GiftModel data);
}
