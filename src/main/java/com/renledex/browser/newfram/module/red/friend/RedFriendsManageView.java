/*
 * Receives the results of RedFriendsManagePresenter's requests, one method per request. The int
 * arguments are the status and row position the presenter was called with, returned unchanged so
 * the screen can update the right list item.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public interface RedFriendsManageView extends IBaseView {

    void getRedFriendListData(RedFriendListModel model);

    void acceptFriendData(RedFriendAcceptModel model, int status, int position);

    void getRedUserInfoData(RedUserInfoModel model);

    void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int position);

    void deleteRedFriendData(BaseModel model, int position);
}
