/*
 * Callbacks the group presenter uses to deliver a page or an error message, and to toggle loading.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

import com.renledex.browser.newfram.model.HotGroupModel;

public interface TribalGroupView {
        void getDataSuccess(HotGroupModel model);

        void getDataFail(String msg);

        void showLoading();

        void hideLoading();
    }
