/*
 * Callback contract for the real-name certification form screen.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.certificateModel;

public interface UserCertificationView extends IBaseView {
    //实名认证
    void realNameAuthData(certificateModel mData);
}
