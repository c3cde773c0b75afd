package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * describe: 编辑昵称
 *
 */
public interface UserEditNicknameView extends IBaseView {

    /**
     * 编辑昵称请求
     */
    void editNicknameData(BaseModel model);

}
