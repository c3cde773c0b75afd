/*
 * Builds one multipart request from the feedback text, the contact, the phone model (Build.MODEL)
 * and any screenshot files, then sends it through addSubscription. The outcome reaches the view in
 * three ways: the reply goes to customerFeedback, the failure message goes to getDataFail, and
 * onCompleted calls hideLoading.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Build;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a feedback with its screenshots as one multipart request; mobile_type carries the phone
 * model.
 */
public class CustomerFeedbackPresenter extends BasePresenter<CustomerFeedbackView> {

    public CustomerFeedbackPresenter(CustomerFeedbackView view) {
        attachView(view);
    }

    /**
     * files may be null when no image was added.
     */
    public void customerFeedback(String content, String contact, List<File> files) {
        // Content and contact are sent as given. Nothing here trims or checks them.
        RequestBody contentBody = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestBody contactBody = RequestBody.create(MediaType.parse("text/plain"), contact);
        RequestBody mobileTypeBody = RequestBody.create(MediaType.parse("text/plain"), Build.MODEL);
        // The file parts go out as a list, so the API method takes a variable number of images in
        // one call.
        addSubscription(apiStores.customerFeedback(contentBody, contactBody, filesToMultipartBodyParts(files), mobileTypeBody),
                new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        mvpView.customerFeedback(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the message is passed on, and the failure code is dropped.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        // Loading is hidden here rather than in onSuccess.
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * One JPEG part named "img[]" per file; files may be null, giving no part.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Never returns null, so the API call always receives a list, which is empty when files is
        // null or empty.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Every part uses the field name "img[]", so the server receives them as one
                // array. Each part is labelled image/jpeg whatever the file's format, so a.png and
                // b.jpg give two img[] parts, both marked image/jpeg.
                parts.add(MultipartBody.Part.createFormData("img[]", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file)));
            }
        }
        return parts;
    }
}
