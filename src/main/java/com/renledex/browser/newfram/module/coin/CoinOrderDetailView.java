/*
 * View contract for the coin record detail screen, adding nothing to IBaseView.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;

public interface CoinOrderDetailView extends IBaseView {
}
