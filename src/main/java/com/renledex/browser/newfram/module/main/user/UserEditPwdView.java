package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * describe: 修改密码
 *
 */
public interface UserEditPwdView extends IBaseView{

    /**
     * 修改密码
     * @param model
     */
    void editPwdData(BaseModel model);
}
