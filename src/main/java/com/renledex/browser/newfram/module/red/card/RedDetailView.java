/*
 * Callbacks the presenter uses to deliver results, while loading and failure hooks come from
 * IBaseView.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;

public interface RedDetailView extends IBaseView {

    void getRedDetailData(RedDetailModel model);

    void receiveRedCardData(RedCardReceiveModel model);

}
