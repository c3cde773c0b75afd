package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

/**
 * Presenter for the invitation success screen. Its only work is attaching the given view.
 */
public class RedInvitationSuccessPresenter extends BasePresenter<RedInvitationSuccessView> {

    public RedInvitationSuccessPresenter(RedInvitationSuccessView view) {
        attachView(view);
    }
}
