/*
 * Composes a comment with optional pictures and submits it for the event and reply target named in
 * the launching intent. When a logged-in user taps send, the typed text and the image paths
 * collected by CustomerFeedbackAdapter go to SendCommentPresenter. A successful reply is returned
 * to the caller as the COMMNEBT_DATA result extra, and the screen closes. Pictures picked from the
 * gallery are recompressed into a comment_imgs folder under the app's files directory, which is
 * emptied when the screen opens and again when it is destroyed.
 */
package com.renledex.browser.newfram.module.event;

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
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.main.user.CustomerFeedbackAdapter;

import java.io.File;

public class SendCommentActivity extends MvpActivity<SendCommentPresenter> {


    /**
     * Intent extra keys: every key except COMMNEBT_DATA is read in onCreate, and COMMNEBT_DATA
     * carries the posted comment back in the result.
     */
    public static final String GID = "gid", TID = "tid", COMMNEBT_DATA = "COMMNEBT_DATA",
            UID = "uid", USERNAME = "username", PID = "pid", REPLY_UID = "reply_uid", REPAY_USERNAME = "reply_username";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_comment_activity);
        prepareView();
        // Extras are read after the views are wired up; the send handler reads these fields only
        // when tapped, by which time they are set.
        gid = getIntent().getStringExtra(GID);
        tid = getIntent().getStringExtra(TID);
        uid = getIntent().getStringExtra(UID);
        username = getIntent().getStringExtra(USERNAME);
        pid = getIntent().getStringExtra(PID);
        reply_uid = getIntent().getStringExtra(REPLY_UID);
        reply_username = getIntent().getStringExtra(REPAY_USERNAME);
        // Empties comment_imgs on entry so pictures saved during an earlier visit do not linger on
        // disk; deletion runs only when the folder exists.
        File tempFile
                = new File(mActivity.getFilesDir(),
                COMMNEBT_FILE);
        if (tempFile != null && tempFile.exists()) {
            FileUtils.deleteFilesInDir(tempFile);
        }
    }

    /**
     * Launch values, passed unchanged to the presenter with each send; a missing extra stays null.
     */
    String gid, tid, uid, username, pid, reply_uid, reply_username;

    private TextView btntext;
    private RecyclerView imgRecyclerView;
    private EditText contentEditText;

    private void prepareView() {
        initBackToolbar("评论");
        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two login checks guard sending. Not being logged in, or being logged in without
                // a current user record, opens LoginNewActivity with request code 555. Text that
                // is empty after trimming only sets an error on the field.
                if (UserInfo.isLogin()) {
                    String content = contentEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        contentEditText.setError("请输入评论内容");
                    } else {
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        if (userLoginModel == null) {
                            Intent intent = new Intent(mActivity, LoginNewActivity.class);
                            startActivityForResult(intent, 555);
                        } else {
                            mvpPresenter.mvpView.showLoading();
                            // Sends the current user's uid and nickname as author, then the reply
                            // target from the intent, the trimmed text and the adapter's picture
                            // files.
                            mvpPresenter.sendCommentData(gid, tid, userLoginModel.getUid(), userLoginModel.getNickname(), pid, reply_uid, reply_username, content, mCustomerFeedbackAdapter.getFiles());
                        }
                    }
                } else {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                }
            }
        });

        imgRecyclerView = (RecyclerView) findViewById(R.id.img_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(linearLayoutManager);
        contentEditText = (EditText) findViewById(R.id.content_EditText);

        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter triggers the send button. Only a null event or ACTION_DOWN clicks,
                // so the down and up of a hardware Enter do not send twice, while true is returned
                // for both to consume the key.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        mCustomerFeedbackAdapter = new CustomerFeedbackAdapter(mActivity);
        // The adapter's add-picture click prepares captureFile and opens the gallery with request
        // code 2014, whose result is handled in onActivityResult.
        mCustomerFeedbackAdapter.setL(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFile = FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity, 2014);
            }
        });

        imgRecyclerView.setAdapter(mCustomerFeedbackAdapter);
    }

    @Override
    protected SendCommentPresenter createPresenter() {
        return new SendCommentPresenter(new SendCommentView() {
            @Override
            public void sendCommentData(SendCommentModel model) {
                // A null model does nothing here. Code 1 clears the field and the picture list,
                // hands the posted comment back with RESULT_OK and finishes. Any other code keeps
                // the text and pictures after showing the message.
                if (model != null) {
                    if (model.getCode() == 1) {
                        contentEditText.setText("");
                        mCustomerFeedbackAdapter.removeAllData();
                        Intent intent = new Intent();
                        intent.putExtra(COMMNEBT_DATA, model.getData());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            // Both failure overloads show the message and dismiss the progress shown before
            // sending.
            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                hideLoading();
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

    /**
     * Set each time the gallery is opened; the 2015 camera result crops from this file.
     */
    protected File captureFile;

    CustomerFeedbackAdapter mCustomerFeedbackAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A picked gallery image is decoded from its path and
        // saved directly, while camera and crop results go through startCrop with request code
        // 2016.
        if (resultCode == RESULT_OK) {
            // 2014: picked from gallery
            if (requestCode == 2014) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    Bitmap bitmap = ImageUtils.getBitmap(captureFile);
                    bitmap = ImageUtils.getBitmap(path);
                    onCropComplete(bitmap);
                }
            // 2015: taken with the camera
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
            // 2016: returned from cropping
            } else if (requestCode == 2016) {
                if (data != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    onCropComplete(bitmap);
                }
            }
        }

    }

    protected void onGalleryComplete(String path) {
        PhotoPicker.startCrop(this, path, 2016, false);
    }

    protected void onCaptureComplete(File captureFile) {
        PhotoPicker.startCrop(this, captureFile.getAbsolutePath(), 2016, false);
    }

    /**
     * Recompresses the bitmap at quality 75, saves a JPEG named from the current time and the
     * adapter's row count, then adds that path. For example, time 12345 with two pictures gives
     * comment_imgs/feedback_12345_2.jpg. A null bitmap adds nothing.
     */
    protected void onCropComplete(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap newBitmap = ImageUtils.compressByQuality(bitmap, 75);
            File tempFile
                    = new File(mActivity.getFilesDir(),
                    COMMNEBT_FILE);
            String imageFilename = tempFile.getAbsolutePath() + "/feedback_" + System.currentTimeMillis() + "_" + mCustomerFeedbackAdapter.getItemCount() + ".jpg";
            ImageUtils.save(newBitmap, imageFilename, Bitmap.CompressFormat.JPEG);
            mCustomerFeedbackAdapter.addData(imageFilename);
        }
    }

    public static final String COMMNEBT_FILE = "comment_imgs";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The folder is emptied again on destroy, so saved pictures do not outlive the screen.
        File tempFile = new File(mActivity.getFilesDir(), COMMNEBT_FILE);
        if (tempFile != null && tempFile.exists()) {
            FileUtils.deleteFilesInDir(tempFile);
            System.gc();
        }
    }

}
