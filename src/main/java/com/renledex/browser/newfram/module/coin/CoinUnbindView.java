/*
 * Contract for the two server replies of the phone rebinding screen: the SMS code request and the
 * number change.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

public interface CoinUnbindView extends IBaseView {
    void getPhoneCode(BaseModel model);
    void getUnbindPhone(BaseModel model);
}
