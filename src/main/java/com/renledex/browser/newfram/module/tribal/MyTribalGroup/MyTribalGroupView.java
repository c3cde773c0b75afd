/*
 * Callbacks from presenter to activity: the group page, the create-button status, a failure
 * message, and showing or hiding the progress bar.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;

public interface MyTribalGroupView {
    void getMyJoinGroupData(MyJoinGroupModel myJoinGroupModel );
    void getCreateButtonStatus(EnterGroupModel enterGroupModel );
    void getDataFail(String msg);
    void showLoading();
    void hideLoading();
}
