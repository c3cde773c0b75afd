/*
 * Declares the callbacks a group detail screen implements to receive server results, one per
 * request, each passed its response model: report types, group detail, top list, post list, group
 * entry, post favourite, report and post handling. getDataFail passes an error message instead,
 * and showLoading and hideLoading bracket the requests.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;

public interface TribalGroupDetailView {

    void getGroupReportTypeListData(ReportTypeModel model);

    void getTribalGroupDetailData(TribalGroupDetailModel model);

    void getGroupToPostListData(TribalGroupTopListModel model);

    void getGroupPostListData(TribalGrouppostListModel model);

    void getEnterGroupData(EnterGroupModel model);

    void getPostFavData(PostFavModel model);

    /**
     * Note that the report result reuses EnterGroupModel rather than a model of its own.
     */
    void PostReportData(EnterGroupModel model);

    void PostHandelData(PostHandleModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
