/*
 * Callback through which the claim response reaches the pay reward screen.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;

public interface PayRewardView extends IBaseView {
    void receivePayRewardData(ReceivePayRewardModel model);
}
