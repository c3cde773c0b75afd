/*
 * Sends the red-card screen's network requests through apiStores and hands each parsed model to
 * the attached RedMainView. Each method registers an observable and an ApiCallback with
 * addSubscription. onSuccess forwards the model, along with any positions the caller passed,
 * captured as final values. onFailure is either silent or passes the message to getDataFail.
 * onCompleted calls hideLoading in most methods. Some callbacks check mvpView for null before
 * using it, while others assume the view is still attached.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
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

public class RedMainPresenter extends BasePresenter<RedMainView> {

    /**
     * The view must be attached here, because every callback below reaches the screen through
     * mvpView.
     */
    public RedMainPresenter(RedMainView mvpView) {
        attachView(mvpView);
    }

    /**
     * 我的红包
     */
    public void getMyRedCardListData() {
        // The result goes to getMyRedCardListData. Failures are dropped without notifying the
        // view, and the loading indicator is hidden only in onCompleted.
        this.addSubscription(apiStores.getMyRedCardListData(), new ApiCallback<RedCardFriendModel>() {
            @Override
            public void onSuccess(RedCardFriendModel model) {
                // The null check covers a view that detached before the response arrived.
                if (mvpView != null) {
                    mvpView.getMyRedCardListData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

        });
    }

    /**
     * 好友的红包
     *
     * @param uid
     */
    public void getFriendRedCardListData(String uid) {
        // Same flow as the own-list request, but for the friend given by uid, delivered to
        // getFriendRedCardListData.
        this.addSubscription(apiStores.getFriendRedCardListData(uid), new ApiCallback<RedCardFriendModel>() {
            @Override
            public void onSuccess(RedCardFriendModel model) {
                if (mvpView != null) {
                    mvpView.getFriendRedCardListData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

        });
    }

    /**
     * 红包领取页面用户信息
     */
    public void getRedUserInfoData() {
        // Calls mvpView without a null check, so the view must still be attached when the response
        // or completion arrives.
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 领取红包
     *
     * @param rid      红包明细ID
     * @param position
     */
    public void getRedDetailData(String rid, final int parentPosition, final int position) {
        // parentPosition and position are captured as final values and returned unchanged, so the
        // view can find the row the claim belongs to. Failures reach getDataFail.
        addSubscription(apiStores.getRedDetailData(rid), new ApiCallback<RedDetailModel>() {
            @Override
            public void onSuccess(RedDetailModel model) {
                mvpView.getRedDetailData(model, parentPosition, position);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 红包页面 公告
     */
    public void getNoticeData() {
        // Notice text for the red-card page. Failures are silent.
        addSubscription(apiStores.getNoticeData(), new ApiCallback<RedNoticeModel>() {
            @Override
            public void onSuccess(RedNoticeModel model) {
                mvpView.getNoticeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 红包首页购买新宝箱
     *
     * @param uid
     */
    public void getRedCardNewBagData(String uid) {
        // The new-bag result for uid goes to getRedCardNewBagData, and errors go to getDataFail.
        addSubscription(apiStores.getRedCardNewBagData(uid), new ApiCallback<RedCardNewBagModel>() {
            @Override
            public void onSuccess(RedCardNewBagModel model) {
                mvpView.getRedCardNewBagData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 购买红包
     *
     * @param cardId
     * @param position
     */
    public void buyRedCardData(String cardId, final int position) {
        // position is echoed back with the purchase result so the view can update the matching
        // row.
        addSubscription(apiStores.buyRedCardData(cardId), new ApiCallback<RedCardBuyModel>() {
            @Override
            public void onSuccess(RedCardBuyModel model) {
                mvpView.buyRedCardData(model, position);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 领取好友红包
     *
     * @param friendUid
     * @param position
     */
    public void receiveFriendRedCardData(String friendUid, final int position) {
        // The success and completion callbacks check for a detached view, but onFailure calls
        // getDataFail without that check.
        addSubscription(apiStores.receiveFriendRedCardData(friendUid), new ApiCallback<ReceiveFriendRedCardModel>() {
            @Override
            public void onSuccess(ReceiveFriendRedCardModel model) {
                if (mvpView != null) {
                    mvpView.receiveFriendRedCardData(model, position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * 首页是否需要显示支付成功信息
     */
    public void getPaySuccessRewardDetailData() {
        // onCompleted is empty here, so this request never hides the loading indicator. Failures
        // are silent.
        addSubscription(apiStores.getPaySuccessRewardDetailData(), new ApiCallback<PaySuccessDetailModel>() {
            @Override
            public void onSuccess(PaySuccessDetailModel model) {
                mvpView.getPaySuccessRewardDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Friend-count request. Like the pay-success request, it neither hides loading nor reports
     * failure.
     */
    public void getRedFriendCountData() {
        addSubscription(apiStores.getRedFriendCountData(), new ApiCallback<RedFriendCountModel>() {
            @Override
            public void onSuccess(RedFriendCountModel model) {
                mvpView.getRedFriendCountData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Only sent when UserInfo reports a login. It passes the fixed argument "1", and every
     * callback is empty, so the response is ignored.
     */
    public void onLineFriendRedData() {
        if (UserInfo.isLogin()){
            addSubscription(apiStores.onOrOffLineFriendRedData("1"), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    /**
     * Package-private, so only classes in this package can trigger it. The result goes to
     * updateAppPositionData.
     */
    void updateAppPositionData() {
        addSubscription(apiStores.updateAppPositionData(), new ApiCallback<UpdateAppPositionModel>() {
            @Override
            public void onSuccess(UpdateAppPositionModel model) {
                mvpView.updateAppPositionData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }


}
