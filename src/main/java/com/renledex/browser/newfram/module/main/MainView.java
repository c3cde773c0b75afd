package com.renledex.browser.newfram.module.main;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MyBaseIfOpenModel;

/**
 * 主界面 View
 */

public interface MainView extends IBaseView {
    /**
     * 获取开服未开服接口
     * @param model
     */
    void getIsoPenData(MyBaseIfOpenModel model);

}
