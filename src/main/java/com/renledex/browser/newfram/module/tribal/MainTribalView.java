/*
 * Callbacks through which the presenter delivers each response model to the screen; the loading
 * and failure callbacks are declared in IBaseView.
 */
package com.renledex.browser.newfram.module.tribal;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;

public interface MainTribalView extends IBaseView {

    void getMyJoinGroupData(MyJoinGroupModel model);
    void getGroupListData(HotGroupModel model);
    void getrecommendGroupListData(RecommendGroupModel model);
    void getEnterGroupData(EnterGroupModel model);
    /**
     * Reuses EnterGroupModel, whose result field carries the create-button status.
     */
    void getCreateButtonStatus(EnterGroupModel model);

}
