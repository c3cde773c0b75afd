/*
 * Lets the presenter deliver a page of search gift results, while the loading and failure
 * callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MobileGiftModel;

public interface SearchMobileGiftView extends IBaseView {
    void getGiftData(MobileGiftModel mobileGiftNewModel);
}
