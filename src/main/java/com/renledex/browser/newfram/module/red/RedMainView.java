/*
 * Contract that RedMainPresenter drives: one method per request, each receiving its parsed model.
 * Position arguments echo the values given to the presenter so the screen can find the row
 * concerned. hideLoading and getDataFail, which the presenter also calls, are inherited from
 * IBaseView.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardNewBagModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendCountModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;

/**
 * 我的红包列表
 */
public interface RedMainView extends IBaseView {
    /**
     * Own list and friend list share the RedCardFriendModel type, but each has its own callback.
     */
    void getMyRedCardListData(RedCardFriendModel model);

    void getFriendRedCardListData(RedCardFriendModel model);

    void getRedUserInfoData(RedUserInfoModel model);

    /**
     * 领取红包
     *
     * @param model
     * @param position
     */
    void getRedDetailData(RedDetailModel model, int parentPosition, int position);

    /**
     * 获取红包首页公告
     *
     * @param model
     */
    void getNoticeData(RedNoticeModel model);

    /**
     * 购买宝箱
     *
     * @param model
     */
    void getRedCardNewBagData(RedCardNewBagModel model);

    /**
     * 购买红包
     *
     * @param model
     * @param position
     */
    void buyRedCardData(RedCardBuyModel model, int position);

    /**
     * 领取好友红包
     */
    void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int position);

    /**
     *  获取支付成功后任务详情
     * @param model
     */
    void getPaySuccessRewardDetailData(PaySuccessDetailModel model);

    /**
     * Called only on success; the presenter reports no failure for this request.
     */
    void getRedFriendCountData(RedFriendCountModel model);

    /**
     * Receives the updateAppPositionData result. A failure produces no call.
     */
    void updateAppPositionData(UpdateAppPositionModel model);
}
