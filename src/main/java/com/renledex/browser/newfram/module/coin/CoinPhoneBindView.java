/*
 * Callbacks the phone-bind screen implements to receive the SMS-code reply and the bind reply.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

public interface CoinPhoneBindView extends IBaseView {

    /**
     * 获取验证码
     */
    void getPhoneCode(BaseModel model);

    /**
     * 绑定手机
     */
    void getBindPhone(BaseModel model);

}
