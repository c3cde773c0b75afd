/*
 * Callbacks through which the gift search presenter hands a search page or recommended games to
 * the screen.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGiftModel;

public interface GiftSearchView extends IBaseView {
    void getGiftSearchData(SearchGiftModel model);
    void getMainGameRecommendData(MainGameModel model);
}
