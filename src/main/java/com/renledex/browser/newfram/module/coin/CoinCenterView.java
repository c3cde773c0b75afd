/*
 * Adds the account-info callback to the loading and failure callbacks inherited from IBaseView.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;

public interface CoinCenterView extends IBaseView {
    void getCoinCenterInfoData(CoinCenterInfoModel model);
}
