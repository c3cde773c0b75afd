/*
 * Callbacks through which the gift presenter delivers a page of gifts or a delete result; the
 * loading and failure callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

import java.util.List;

public interface MyGiftView extends IBaseView {
    void getMyGiftData(List<MyboxModel> model);
    void deleteGifts(BaseModel model);

}
