/*
 * Callbacks the friend-search presenter calls with each request's result: the recommendation list,
 * the friend request outcome with its echoed type and row, and search results.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;

public interface RedFriendsSearchView extends IBaseView {
	void getRedFriendRecommendListData(RedFriendRecommentModel model);

	void addFriendRedData(BaseModel model, int type, int position);
	void searchFriendRedData(RedFriendearchModel model);
}
