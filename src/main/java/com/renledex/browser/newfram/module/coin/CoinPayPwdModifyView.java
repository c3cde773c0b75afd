/*
 * Callback the presenter uses to hand the server's reply model for a pay-password change to the
 * screen.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

public interface CoinPayPwdModifyView extends IBaseView {

    void modifyPayPwd(BaseModel model);

}
