/*
 * Callbacks from the presenter to the screen: one per kind of reply, a shared failure callback,
 * and the loading indicator switches the presenter calls when a request completes.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.GametypeModel;

public interface TribalGroupGameTypeView {

    void getGameType(GametypeModel gametypeModel);

    void getClassifiGameData(ClassifiMobileGameModel mClassifiMobileGameModel);

    void getGroupBindGame(EnterGroupModel mEnterGroupModel);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
