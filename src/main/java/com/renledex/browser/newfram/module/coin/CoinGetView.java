/*
 * One callback serves both the received and the spent list, on top of IBaseView's callbacks.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.CoinGetModel;

public interface CoinGetView extends IBaseView {
    void getCoinGetData(CoinGetModel model);
}
