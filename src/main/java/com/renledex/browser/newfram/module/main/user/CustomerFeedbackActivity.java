/*
 * Collects a feedback message, a contact and optional pictures, then hands them to the presenter
 * for upload. Pictures picked from the gallery are re-encoded as JPEG into a private folder under
 * the app's files directory and listed in CustomerFeedbackAdapter, whose getFiles result goes out
 * with the submit call. That folder is emptied both when the screen is created and when it is
 * destroyed, so saved pictures last for one visit. Submitting needs a logged-in user; otherwise
 * the login screen is started instead. The presenter answers through the CustomerFeedbackView
 * built in createPresenter, which hides the progress bar, toasts the server message and closes the
 * screen on code 1.
 */
package com.renledex.browser.newfram.module.main.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.SoftKeyboardUitils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

import java.io.File;

public class CustomerFeedbackActivity extends MvpActivity<CustomerFeedbackPresenter> {

    private EditText contentEditText;
    private EditText contactEditText;
    private TextView btntext;
    private RecyclerView imgRecyclerView;
    CustomerFeedbackAdapter mCustomerFeedbackAdapter;
    /**
     * Name of the subfolder of getFilesDir() that holds the compressed pictures; onCreate,
     * onCropComplete and onDestroy all build the same path from it.
     */
    public static final String FEEDBACK_FILE = "feedback_app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_feedback_activity);
        // Empties the folder before any picture is saved, so it holds only pictures from this
        // visit.
        File mFile = new File(mActivity.getFilesDir(), FEEDBACK_FILE);
        if (mFile !=null && mFile.exists()) {
            FileUtils.deleteFilesInDir(mFile);
            System.gc();
        }
        prepareView();
    }


    private void prepareView() {
        initBackToolbar("客服反馈");
        btntext = (TextView) findViewById(R.id.btn_text);
        contactEditText = (EditText) findViewById(R.id.contact_EditText);
        imgRecyclerView = (RecyclerView) findViewById(R.id.img_RecyclerView);
        // Horizontal, so the pictures and the trailing add cell sit in one scrolling row.
        LinearLayoutManager org_LinearLayoutManager = new LinearLayoutManager(this);
        org_LinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(org_LinearLayoutManager);
        contentEditText = (EditText) findViewById(R.id.content_EditText);
        // The checks run in order: login, then non-empty content, then non-empty contact; the
        // first one that fails stops the submit and marks that field with an error.
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    // Request code 555 is not among those onActivityResult handles, so after
                    // logging in the user taps submit again.
                    startActivityForResult(intent, 555);
                } else {
                    String content = contentEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        contentEditText.setError("请输入您反馈问题或意见");
                    } else {
                        String contact = contactEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(contact)) {
                            contactEditText.setError("请输入您的联系方式邮箱或QQ号");
                        } else {
                            mvpPresenter.mvpView.showLoading();
                            // getFiles returns null when no picture was added, so the presenter
                            // gets null rather than an empty list.
                            mvpPresenter.customerFeedback(content, contact, mCustomerFeedbackAdapter.getFiles());
                        }
                    }
                }
            }
        });
        contactEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Both the IME Done action and a hardware Enter key submit. Enter sends a down and
                // an up event; only the down event, or the null event of an IME action, clicks, so
                // one press submits once while both events are reported as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        mCustomerFeedbackAdapter = new CustomerFeedbackAdapter(mActivity);
        // Runs only from the adapter's add cell. It stores a fresh captureFile, which
        // onActivityResult uses for CAPTURE_REQUEST_CODE, and opens the gallery under
        // GALLERY_REQUEST_CODE.
        mCustomerFeedbackAdapter.setL(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                captureFile = FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity, GALLERY_REQUEST_CODE);
            }
        });
        imgRecyclerView.setAdapter(mCustomerFeedbackAdapter);
        // The keyboard is hidden now and again after 100 ms, after the first layout has run.
        SoftKeyboardUitils.hideSoftKeyboard(contentEditText, mActivity);
        imgRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUitils.hideSoftKeyboard(contentEditText, mActivity);
            }
        }, 100);
    }

    @Override
    protected CustomerFeedbackPresenter createPresenter() {
        // Code 1 from BaseModel means success and closes the screen; the message is toasted for
        // any non-null reply, success included. The two failure callbacks only toast and do not
        // hide the progress bar.
        return new CustomerFeedbackPresenter(new CustomerFeedbackView() {

            @Override
            public void customerFeedback(BaseModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (1 == model.getCode()) {
                        finish();
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }

        });
    }

    /** 图片选择请求码 **/
    private static final int GALLERY_REQUEST_CODE = 2014;

    /**
     * These codes, with GALLERY_REQUEST_CODE, tell onActivityResult which of its three branches a
     * result belongs to.
     */
    private static final int CAPTURE_REQUEST_CODE = 2015;

    private static final int CROP_REQUEST_CODE = 2016;

    /**
     * Set from FileUtil.getCaptureFile each time the add cell is tapped; read when a
     * CAPTURE_REQUEST_CODE result arrives.
     */
    protected File captureFile;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Cancelled results are ignored. A gallery pick is decoded straight into a bitmap and goes
        // to onCropComplete with no crop step; a capture goes through startCrop and returns as
        // CROP_REQUEST_CODE with the bitmap in the "data" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                if (data != null) {
                    String photoPath = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    Bitmap sourceBitmap = ImageUtils.getBitmap(photoPath);
                    onCropComplete(sourceBitmap);
                }
            } else if (requestCode == CAPTURE_REQUEST_CODE) {
                onCaptureComplete(captureFile);
            } else if (requestCode == CROP_REQUEST_CODE) {
                if (data != null) {
                    Bitmap cropBitmap = data.getParcelableExtra("data");
                    onCropComplete(cropBitmap);
                }
            }
        }
    }


    protected void onGalleryComplete(String photoPath) {
        PhotoPicker.startCrop(this,
                photoPath,
                CROP_REQUEST_CODE, false);
    }

    protected void onCaptureComplete(File photoFile) {
        PhotoPicker.startCrop(this,
                photoFile.getAbsolutePath(),
                CROP_REQUEST_CODE, false);
    }

    protected void onCropComplete(Bitmap sourceBitmap) {
        if (sourceBitmap != null) {
            // Re-encodes at quality 75 and saves as feedback_<millis>_<itemCount>.jpg. itemCount
            // includes the add cell, so with no pictures yet the count is 1 and the name ends in
            // _1.jpg.
            Bitmap bm = ImageUtils.compressByQuality(sourceBitmap, 75);
            File mFile = new File(mActivity.getFilesDir(), FEEDBACK_FILE);
            String path = mFile.getAbsolutePath() + "/" + "feedback_" +
                    System.currentTimeMillis() + "_" + mCustomerFeedbackAdapter.getItemCount() + ".jpg";
            ImageUtils.save(bm, path, Bitmap.CompressFormat.JPEG);
            mCustomerFeedbackAdapter.addData(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the saved pictures on exit; the adapter still holds their paths, but it goes
        // away with the activity.
        File mFile = new File(mActivity.getFilesDir(), FEEDBACK_FILE);
        if (mFile !=null && mFile.exists()) {
            FileUtils.deleteFilesInDir(mFile);
            System.gc();
        }
    }
}
