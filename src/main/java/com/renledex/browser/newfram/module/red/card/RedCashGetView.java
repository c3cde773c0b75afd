/*
 * Receives the claim response for RedCashGetActivity, which closes on code 1.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedShareModel;

public interface RedCashGetView extends IBaseView {

    void shareRedData(RedShareModel model);

}
