/*
 * Callback contract for the screen that displays the stored real-name record.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RealNameInfoModel;

public interface UserCertificationOkView extends IBaseView {

    /**
     * Receives the fetched model, which may be null or hold an empty data list.
     */
    void getRealNameInfo(RealNameInfoModel mData);
}
