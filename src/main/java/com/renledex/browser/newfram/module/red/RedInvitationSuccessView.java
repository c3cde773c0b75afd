package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedInvitationRewardModel;

/**
 * Callback declared for delivering invitation reward data to a view.
 */
public interface RedInvitationSuccessView extends IBaseView {
    void getRedInvitationRewardData(RedInvitationRewardModel data);
}
