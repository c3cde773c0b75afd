/*
 * View contract for a download list that is cleared and then refilled with ApkInfo rows in two
 * separate groups.
 */
package com.renledex.game7724.hezi.ui.mvp;

import com.renledex.game7724.hezi.database.table.ApkInfo;

public interface DownloadManagerView extends BaseView{

    public void clearAdapter();

    public void addApkInfoToGroup0(ApkInfo apkInfo);

    public void addApkInfoToGroup1(ApkInfo apkInfo);
}
