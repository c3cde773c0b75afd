/*
 * Declares the callbacks through which TribalGroupIntroPresenter hands its four responses (group
 * info, member page, quit and dissolve results) or an error message to the screen, plus
 * showLoading and hideLoading for the busy indicator.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

public interface TribalGroupIntroView {
    void getGroupData(TribalGroupIntroModel model);

    void getGroupMemberData(TribalGroupMemberListModel model);

    void getQiutGroup(EnterGroupModel model);

    void getDissolveGroup(EnterGroupModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
