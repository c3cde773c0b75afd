/*
 * Callbacks through which TribalGroupMemberPresenter reports loading state, a page of members, a
 * delete result or a failure message to the member screen.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

public interface TribalGroupMemberView {
    void showLoading();
    void hideLoading();

    void getGroupMemberData(TribalGroupMemberListModel model);

    void getDeleteGroupMemberData(EnterGroupModel model);

    void getDataFail(String msg);
}
