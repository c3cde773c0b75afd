/*
 * View contract for the recommended-games screen, adding one callback that receives each page's
 * model.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RecommendGameModel;

public interface ClassAuthorsRecommendListView extends IBaseView {
    void getAuthorsRecommendData(RecommendGameModel model);
}
