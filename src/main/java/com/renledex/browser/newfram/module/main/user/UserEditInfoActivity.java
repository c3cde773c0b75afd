/*
 * Profile-editing screen that shows the current user's nickname and avatar and lets the user
 * change them. A new avatar goes through the gallery, then a crop, then is saved as a JPEG file in
 * app storage and uploaded. On every resume it checks whether the account uses third-party login,
 * and only after that reply does it check phone binding. Together these two results decide whether
 * the phone row and the password row are shown. The temporary avatar file is deleted when the
 * screen is destroyed.
 */
package com.renledex.browser.newfram.module.main.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.UpdateAvatarModel;
import com.renledex.browser.newfram.module.coin.CoinPhoneBindActivity;

import java.io.File;

public class UserEditInfoActivity extends MvpActivity<UserEditInfoPresenter> {

    /**
     * This code routes the nickname screen's result to onActivityResult, which reloads the
     * nickname from UserInfo.
     */
    public static final int REQUEST_CODE_NICKNAME = 10001;
    /**
     * Stored only when the bind-phone reply carries a non-empty mobile number.
     */
    CheckIsBindPhoneModel mCheckIsBindPhoneModel;
    View pwdView;
    private TextView nicknameText,phoneStatusText;
    private RoundedImageView avatarImg;
    /**
     * Null until the first checkIsThirdUser reply with code 1; the phone row's click handler
     * depends on it.
     */
    CheckIsThirdUserModel mCheckIsThirdUserModel;
    private LinearLayout editPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_info_activity);
        prepareView();

        // setView runs synchronously. The indicator is cleared by the presenter's onCompleted
        // after the checkIsThirdUser request started in onResume.
        mvpPresenter.mvpView.showLoading();
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking on each resume refreshes the row visibility when the user comes back from
        // another screen.
        mvpPresenter.checkIsThirdUser();
    }

    private void prepareView() {
        initBackToolbar("修改资料");

        phoneStatusText=(TextView)findViewById(R.id.bind_phone_status_text);
        avatarImg=(RoundedImageView)findViewById(R.id.user_edit_info_avatar_img);
        nicknameText=(TextView)findViewById(R.id.user_edit_info_nickname_text);

        findViewById(R.id.user_edit_info_avatar_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture file is prepared here, but only the REQUEST_CAPTURE branch of
                // onActivityResult reads it.
                captureFile = FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity,REQUEST_GALLERY);
            }
        });

        findViewById(R.id.user_edit_info_nickname_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mActivity, UserEditNicknameActivity.class),REQUEST_CODE_NICKNAME);
            }
        });

        editPhoneView= (LinearLayout) findViewById(R.id.user_edit_info_phone_view);
        editPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the third-party status is known, its flag is passed to the binding screen.
                // Otherwise the status is requested again and the user must tap once more.
                if(mCheckIsThirdUserModel!=null && mCheckIsThirdUserModel.getData()!=null){
                    Intent intent=new Intent(mActivity,CoinPhoneBindActivity.class);
                    intent.putExtra("IS_THIRD_KEY",mCheckIsThirdUserModel.getData().getIsThridLogin());
                    startActivity(intent);
                }else{
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.checkIsThirdUser();
                }
            }
        });
        // Both rows start hidden until the checks triggered from onResume decide which to show.
        editPhoneView.setVisibility(View.GONE);

        pwdView=findViewById(R.id.user_edit_info_pwd_view);
        pwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity,UserEditPwdActivity.class));
            }
        });

        pwdView.setVisibility(View.GONE);//默认不显示

    }

    private void setView(){
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            nicknameText.setText(userLoginModel.getNickname());
            Glide.with(mActivity).load(userLoginModel.getImg()).into(avatarImg);
        }
    }

    /**
     * These codes differ from REQUEST_CODE_NICKNAME (10001), so onActivityResult can tell the four
     * results apart.
     */
    static final int REQUEST_GALLERY = 2014;
    static final int REQUEST_CAPTURE = 2015;
    static final int REQUEST_CROP = 2016;
    protected File captureFile;
    String avatarFilename;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GALLERY) { // gallery
                if (data != null) {
                    String photoPath = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryComplete(photoPath);
                }
            } else if (requestCode == REQUEST_CAPTURE) {
                onCaptureComplete(captureFile);
            } else if (requestCode == REQUEST_CROP) {
                if (data != null) {
                    // The crop result returns the image as a Bitmap in the "data" extra.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    onCropComplete(bitmap);
                }
            } else if (requestCode == REQUEST_CODE_NICKNAME) {
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    nicknameText.setText(userLoginModel.getNickname());
                }
            }
        }
    }

    protected void onGalleryComplete(String photoPath) {
        PhotoPicker.startCrop(this, photoPath, REQUEST_CROP, false);
    }

    protected void onCaptureComplete(File captureFile) {
        PhotoPicker.startCrop(this, captureFile.getAbsolutePath(), REQUEST_CROP, false);
    }

    protected void onCropComplete(Bitmap bitmap) {
        if (bitmap != null) {
            avatarImg.setImageBitmap(bitmap);
            // The same file name is reused, so each crop overwrites the previous file; onDestroy
            // deletes it.
            avatarFilename = mActivity.getFilesDir() + "/modidy_user.jpg";
            ImageUtils.save(bitmap, avatarFilename, Bitmap.CompressFormat.JPEG);

            IUser userLoginModel = UserInfo.getCurrentUser();
            if (userLoginModel != null) {
                File file = FileUtils.getFileByPath(avatarFilename);
                // The upload runs only if the JPEG was written and a user is logged in. The new
                // image is already shown even when the upload is skipped.
                if (file != null && file.exists()) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.updateAvatarData(file,userLoginModel.getUid());
                }
            }
        }
    }

    @Override
    protected UserEditInfoPresenter createPresenter() {
        return new UserEditInfoPresenter(new UserEditInfoView() {
            @Override
            public void checkIsBindPhone(CheckIsBindPhoneModel mData) {
                mvpPresenter.mvpView.hideLoading();
                // Replies with any code other than 1 leave both rows as they were.
                if (mData != null && 1 == mData.getCode()) {
                    // With a bound mobile, the password row is shown and the phone row hidden.
                    // Without one, the phone row is shown and the password row appears only when
                    // the third-login flag is not 1. For example, a flag of 0 shows both rows and
                    // a flag of 1 shows only the phone row.
                    if(mData.getData()!=null && !TextUtils.isEmpty(mData.getData().getMobile())){
                        mCheckIsBindPhoneModel=mData;
                        pwdView.setVisibility(View.VISIBLE);
                        editPhoneView.setVisibility(View.GONE);
                    }else{
                        editPhoneView.setVisibility(View.VISIBLE);
                        // mCheckIsThirdUserModel is set before the bind-phone check is ever
                        // requested, because checkIsBindPhone is only called from
                        // checkIsThirdUser.
                        if (null != mCheckIsThirdUserModel.getData() && 1 != mCheckIsThirdUserModel.getData().getIsThridLogin()) {
                            pwdView.setVisibility(View.VISIBLE);
                        } else {
                            pwdView.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void updateAvatarData(UpdateAvatarModel mData) {
                mvpPresenter.mvpView.hideLoading();
                if (mData != null) {
                    // Errcode 0 means success here: the returned filename replaces the user's
                    // image and the user is saved with makeFinalUser. The message is shown in
                    // every case.
                    if(mData.getErrcode() == 0) {
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        userLoginModel.setImg(mData.getFilename());
                        UserInfo.makeFinalUser(userLoginModel);
                    }

                    toastShow(mData.getMsg());
                }
            }

            @Override
            public void checkIsThirdUser(CheckIsThirdUserModel mData) {
                // Only code 1 stores the model and starts the bind-phone check, so that check
                // always follows the third-party check.
                if (mData != null && 1 == mData.getCode()) {
                    mCheckIsThirdUserModel=mData;
                    mvpPresenter.checkIsBindPhone();
                }
            }

            @Override
            public void getDataFail(int code) {
                toastShow(code);
            }

            @Override
            public void getDataFail(String Msg) {
                toastShow(Msg);
            }

            @Override
            public void showLoading() {
                // These toggle the progress bar view directly instead of calling
                // showCircleProgress and dismissCircleProgress.
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary avatar JPEG, which exists only if a crop was saved during this
        // screen's life.
        if (!TextUtils.isEmpty(avatarFilename)) {
            FileUtils.deleteFile(avatarFilename);
        }
    }
}
