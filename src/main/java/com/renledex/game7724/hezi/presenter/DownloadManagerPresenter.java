/*
 * Reads the stored download records and sorts them into the view's two groups. loadData clears the
 * adapter first, then puts each record whose downloaded size has reached its total size into group
 * 1 and every other record into group 0.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.ui.mvp.DownloadManagerView;

import java.util.List;

public class DownloadManagerPresenter extends BasePresenter<DownloadManagerView> {

    private final String TAG = this.getClass().getSimpleName();

    public DownloadManagerPresenter(Context context, DownloadManagerView mvpView) {
        super(context, mvpView);
    }

    public void loadData() {
        if (mvpView != null) {
            mvpView.clearAdapter();
        }
        List<ApkInfo> apks = mDBApi.getApkInfos();
        for (ApkInfo apkInfo : apks) {
            // With a size of 500, a downloaded size of 500 or more goes to group 1 and 499 goes to
            // group 0. The database query runs even with no view attached.
            if (apkInfo.getDownloadFile().getDownLoadSize() >= apkInfo.getDownloadFile().getSize()) {
                if (mvpView != null) {
                    mvpView.addApkInfoToGroup1(apkInfo);
                }
            } else {
                if (mvpView != null) {
                    mvpView.addApkInfoToGroup0(apkInfo);
                }
            }
        }
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }
}
