/*
 * Callbacks that RedFriendDetailPresenter uses to deliver results, one per request. Errors and
 * loading state arrive through the inherited getDataFail and hideLoading.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public interface RedFriendDetailView extends IBaseView {

    void getFriendRedCardListData(RedCardFriendModel model);

    void getRedDetailData(RedDetailModel model, int parentPosition, int position);

    void getFriendDetailData(RedFriendDetailModel model);

    void getRedUserInfoData(RedUserInfoModel model);
}
