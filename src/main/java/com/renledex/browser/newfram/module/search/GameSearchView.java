/*
 * Callbacks through which the game search presenter delivers a search page or recommended games to
 * the screen.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGameModel;

public interface GameSearchView extends IBaseView {
    void getGameSearchData(SearchGameModel model);
    void getMainGameRecommendData(MainGameModel model);
}
