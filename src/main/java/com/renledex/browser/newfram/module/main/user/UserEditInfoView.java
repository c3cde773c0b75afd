/*
 * Callback contract for the profile-editing screen. It receives avatar upload, phone-binding and
 * third-party-login replies, plus the base view callbacks.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.UpdateAvatarModel;

public interface UserEditInfoView extends IBaseView {

    /**
     * The reply's errcode of 0 marks a successful upload.
     */
    void updateAvatarData(UpdateAvatarModel mData);

    /**
     * Code 1 together with a non-empty mobile number means a phone is bound.
     */
    void checkIsBindPhone(CheckIsBindPhoneModel mData);

    /**
     * A reply with code 1 triggers the phone-binding check.
     */
    void checkIsThirdUser(CheckIsThirdUserModel mData);
}
