/*
 * Callbacks the gift presenter uses to hand the fragment a loaded page of gifts or a delete
 * result.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;

public interface MobileGiftView extends IBaseView {


    void getMyGiftData(MobileGameboxModel mobileGameboxModel);

    void deleteGifts(GetColletModel model);
}
