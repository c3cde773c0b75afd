/*
 * Receives RedCardPresenter results; detail and buy results carry back the outer and inner
 * positions of the item.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public interface RedCardView extends IBaseView {

    void getRedCardListData(RedCardListModel model);

    void getRedUserInfoData(RedUserInfoModel model);

    /**
     * parentPosition and position are the values passed to getRedDetailData, returned unchanged.
     */
    void getRedDetailData(RedDetailModel model, int parentPosition, int position);

    void receiveRedCardData(RedCardReceiveModel model);

    void buyRedCardData(RedCardBuyModel model,int parentPosition,int position);
}
