/*
 * Callbacks the message presenter uses to deliver a loaded page or an error message, and to toggle
 * loading.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import com.renledex.browser.newfram.model.PlayerMessegeModel;

public interface TribalGroupMsgView {
        void getDataSuccess(PlayerMessegeModel model);

        void getDataFail(String msg);

        void showLoading();

        void hideLoading();
    }
