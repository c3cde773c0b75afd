/*
 * Contract for receiving the server's BaseModel reply after a payment password is set.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

public interface CoinSetPayPwdView extends IBaseView {
    void setPayPwd(BaseModel model);
}
