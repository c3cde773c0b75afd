/*
 * View callback that receives the RedCardBuyModel returned by a red card purchase.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardBuyModel;

public interface RedShortageDialogGoldView extends IBaseView {
    void buyRedCardData(RedCardBuyModel model);
}
