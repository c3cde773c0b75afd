/*
 * Contract through which the recharge presenter delivers its loaded CoinRechargeModel to the
 * screen.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.CoinRechargeModel;

public interface CoinRechargeView extends IBaseView{
    void getCoinRechargeData(CoinRechargeModel model);
}
