/*
 * Callbacks the reset presenter uses to hand each server reply to the screen, together with
 * IBaseView's loading and failure hooks.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

public interface CoinPayPwdForgetView extends IBaseView {

    void forgetPayPwd(BaseModel model);

    void getPhoneCode(BaseModel model);
}
