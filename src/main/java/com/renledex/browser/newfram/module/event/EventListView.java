/*
 * Callback an event list screen implements to receive one fetched page of events.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EventListModel;

public interface EventListView extends IBaseView {
    void getEventListData(EventListModel model);
}
