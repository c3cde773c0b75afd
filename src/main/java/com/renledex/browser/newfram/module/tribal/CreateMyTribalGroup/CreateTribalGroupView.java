/*
 * Callback contract between CreateMyTribalGroupPresenter and the create screen, with one method
 * for each request result. Loading and failure callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.CreateMyTribalGroupModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;

public interface CreateTribalGroupView extends IBaseView {

    public void getCreateMyTribalGroup(CreateMyTribalGroupModel model);
    public void getIsCreateTribalGroupName(EnterGroupModel model);
    public void getUpLoadIconImage(UpLoadImageModel model);
    public void getUpLoadBgImage(UpLoadImageModel model);
}
