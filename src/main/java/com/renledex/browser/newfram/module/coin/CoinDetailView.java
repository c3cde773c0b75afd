/*
 * Declares no methods; the detail view uses only IBaseView's callbacks.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;

public interface CoinDetailView extends IBaseView {
}
