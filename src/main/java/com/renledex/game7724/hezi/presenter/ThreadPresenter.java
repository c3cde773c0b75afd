/*
 * Uploads local image files one request each, encoded as base64 data URIs, and also submits a new
 * thread with a group id, title and content. For uploads, uploadNum counts the files accepted in a
 * batch and uploadNum2 counts those whose outcome is known, either a server callback or a local
 * read failure. When the two counts match, the view gets the accepted count and the list of
 * local/network URL pairs. uploadPathsList, uploadNum and uploadNum2 are reset at the start of
 * each uploadImage call, so they describe only the latest batch.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;
import android.util.Base64;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;
import com.renledex.game7724.hezi.entity.ImageTextUploadFile;
import com.renledex.game7724.hezi.ui.mvp.ThreadView;
import com.renledex.game7724.hezi.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class ThreadPresenter extends BasePresenter<ThreadView> {
    private final String TAG = getClass().getSimpleName();
    @Override
    protected String getPrintTag() {
        return TAG;
    }

    public ThreadPresenter(Context context, ThreadView mvpView) {
        super(context, mvpView);
    }

    /**
     * Filled only by successful upload callbacks, so it can hold fewer entries than uploadNum when
     * some uploads fail.
     */
    private List<ImageTextUploadFile> uploadPathsList = new ArrayList<>();
    /**
     * Files accepted in the current batch: they exist and have a supported image extension.
     */
    private int uploadNum;
    /**
     * Accepted files that are finished: a callback arrived, whether it succeeded or not, or
     * reading or encoding the file threw.
     */
    private int uploadNum2;
    public void uploadImage(List<String> paths){
        // A null or empty list returns before any dialog is shown, so nothing has to be hidden.
        if(paths == null || paths.size() == 0) return;
        if(mvpView != null){
            mvpView.showProgressDialogByResName("hezhi_tips_upload_img_loading");
        }
        uploadNum = 0;
        uploadPathsList.clear();
        uploadNum2 = 0;
        for(String path : paths){
            File file = new File(path);
            String name = path.toLowerCase();
            // The extension check runs on the lowercased path, so "A.JPG" passes; missing files
            // and other extensions are skipped without being counted.
            if(file.exists() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif"))) {
                // Counted before the file is read, so a read failure still adds to uploadNum and
                // is matched by the increment in the catch block.
                uploadNum ++;
                try {
                    final String localFilePath = path;
                    FileInputStream fis = new FileInputStream(file);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        FileChannel fileChannel = fis.getChannel();
                        // Reads in 8192-byte chunks; copying from index 0 is correct because
                        // clear() resets the position after each chunk, so every read fills the
                        // buffer from the start.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(8192);
                        int len = 0;
                        while ((len = fileChannel.read(byteBuffer)) > 0) {
                            bos.write(byteBuffer.array(), 0, len);
                            byteBuffer.clear();
                        }
                    } finally {
                        // Closed in finally so the stream is released even when a read throws;
                        // that exception then reaches the outer catch.
                        fis.close();
                    }
                    RequestBody requestBody = new RequestBody();
                    requestBody.addParam("type", "2");
                    // The MIME subtype is the FileUtil.getSuffix result without its first
                    // character; Base64.DEFAULT wraps the encoded text with line breaks.
                    requestBody.addParam("image_content", "data:image/" + FileUtil.getSuffix(path).substring(1) + ";base64,"
                            + Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
                    mServerApi.uploadImage(requestBody, new HttpCallBack<UploadImageResult>() {
                        @Override
                        public void callback(UploadImageResult result) {
                            // A failed result adds no entry but still counts below, so the batch
                            // can still complete.
                            if(result.isSeccuss()){
                                ImageTextUploadFile uploadFile = new ImageTextUploadFile();
                                uploadFile.setLocalUrl(localFilePath).setNetworkUrl(result.getUrl());
                                uploadPathsList.add(uploadFile);
                            }
                            uploadNum2 ++;
                            // Reports once finished equals accepted; for example, with 3 accepted
                            // files and 1 read failure, uploadNum2 is 1 after the loop and the two
                            // callbacks bring it to 3.
                            if(mvpView != null && uploadNum2 == uploadNum){
                                mvpView.hideProgressDialog();
                                mvpView.uploadImageResult(uploadNum, uploadPathsList);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadNum2 ++;
                }
            }
        }
        // With nothing accepted, only the dialog is hidden and the view gets no upload result.
        if(uploadNum == 0 && mvpView != null){
            mvpView.hideProgressDialog();
        } else if(mvpView != null && uploadNum2 == uploadNum){
            // Every image failed before its request was sent, so no callback reports the result.
            mvpView.uploadImageResult(uploadNum, uploadPathsList);
            mvpView.hideProgressDialog();
        }
    }

    public void createThreads(int groupId, String title, String content){
        // A null or whitespace-only title or content shows a message to the user and sends no
        // request.
        if(title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()){
            if(mvpView != null){
                mvpView.showMsg("请填写完整内容");
            }
            return ;
        }
        if(mvpView != null){
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }
        RequestBody requestBody = new RequestBody();
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_title", title);
        requestBody.addParam("content", content);
        mServerApi.createThread(requestBody, new HttpCallBack<CreateThreadResult>() {
            @Override
            public void callback(CreateThreadResult result) {
                if(mvpView != null){
                    mvpView.hideProgressDialog();
                    // The result is forwarded whether it succeeded or not; the view decides how to
                    // react.
                    mvpView.createThreadsResult(result);
                }
            }
        });
    }

}
