/*
 * View contract for creating a thread, reporting image upload results and then the thread creation
 * result.
 */
package com.renledex.game7724.hezi.ui.mvp;

import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.entity.ImageTextUploadFile;

import java.util.List;

public interface ThreadView extends BaseView {

    /**
     * uploadNum comes with the list of per-file upload results.
     */
    public void uploadImageResult(int uploadNum, List<ImageTextUploadFile> fileResults);

    public void createThreadsResult(CreateThreadResult result);

}
