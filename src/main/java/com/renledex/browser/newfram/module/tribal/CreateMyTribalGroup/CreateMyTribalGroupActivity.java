/*
 * Runs a multi-step "create tribe" screen. The user picks a logo and a cover image, and each goes
 * gallery → crop → JPEG file → base64 data URI. The intro text comes back from
 * CreateTribalGroupNameActivity. Pressing the button chains four presenter requests, each started
 * from the previous callback: a name check, the logo upload, the cover upload, and then the create
 * call with the two returned image URLs. Shared fields carry the state between steps: the cropped
 * files, their data URIs, the intro and the uploaded URLs. The saved image files are deleted in
 * onDestroy.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.CreateMyTribalGroupModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;
import com.renledex.browser.newfram.utils.MakeHash;
import com.renledex.browser.newfram.utils.PicToBase64;

import java.io.File;

public class CreateMyTribalGroupActivity extends MvpActivity<CreateMyTribalGroupPresenter> {

    private ImageView logo_img;
    private ImageView top_bg_img;
    private ImageView top_bg_alph_img;
    private ImageView create_bg_img;
    /**
     * Set only after a cropped logo has been saved to disk while a user is logged in. Its
     * existence is what lets the name-check callback start the logo upload.
     */
    File fileLogo;
    File fileBg;
    /**
     * Holds "data:image/jpeg;base64," followed by the encoded logo file. This is the content sent
     * by getUpLoadIconImage. avatarFilenameBg plays the same role for the cover.
     */
    String avatarFilename;
    String avatarFilenameBg;
    /**
     * Obtained each time the gallery is launched. It is read only when a 2015 (or 1025 for the
     * cover) result arrives, and is then passed to the crop step.
     */
    protected File captureFile;
    protected File captureFileBg;

    private EditText editText;
    private LinearLayout create_tribal_group_intro_ll;
    /**
     * Request code for the intro screen. It is checked separately from the image codes in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_INTRO = 10001;
    /**
     * Filled from the intro screen's "intro" result. If it is still empty when the uploads finish,
     * the final create request is not sent.
     */
    String tribalGroupIntro;
    private TextView btn_text;
    private TextView intro_text;
    /**
     * URLs returned by the logo and cover uploads. They are sent as group_icon and group_bgimg in
     * the create request.
     */
    String image_logo;
    String image_bg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_my_tribal_group_activity);
        prepareView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void prepareView() {
        initWhiteBackToolbar("创建部落");
        logo_img = (ImageView) findViewById(R.id.logo_img);
        top_bg_img = (ImageView) findViewById(R.id.top_bg_img);
        top_bg_alph_img = (ImageView) findViewById(R.id.top_bg_alph_img);
        create_bg_img = (ImageView) findViewById(R.id.create_bg_img);
        editText = (EditText) findViewById(R.id.editText);
        create_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.create_tribal_group_intro_ll);
        btn_text = (TextView) findViewById(R.id.btn_text);
        intro_text = (TextView) findViewById(R.id.intro_text);
        create_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes an empty intro, so the intro screen always opens blank rather than
                // showing text entered earlier.
                Intent intent = new Intent(mActivity, CreateTribalGroupNameActivity.class);
                intent.putExtra("group_intro", "");
                startActivityForResult(intent, REQUEST_CODE_INTRO);
            }
        });

        logo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop request code 2016 used later routes the result back to the logo
                // handlers. The cover uses the 1024/1026 family for the same purpose.
                captureFile = FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity, 2014);
            }
        });
        top_bg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFileBg = FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity, 1024);
            }
        });
        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is checked here. The logo, cover and intro are checked later, one
                // at a time, as each server callback arrives. The loading indicator is shown
                // before the first request.
                if (TextUtils.isEmpty(editText.getText())) {
                    toastShow("请输入部落名称！");
                } else {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getIsCreateTribalGroupName(editText.getText().toString());

                }
            }
        });
    }


    // Logo: 2014 gallery, 2015 camera, 2016 crop. Cover: 1024 gallery, 1025 camera, 1026 crop.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. The logo, cover and intro checks are separate
        // if-chains, so a single request code matches at most one branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2014) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryComplete(path);
                }
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
            } else if (requestCode == 2016) {
                if (data != null) {
                    Bitmap bmp = data.getParcelableExtra("data");
                    onCropLogoComplete(bmp);
                }
            }
            if (requestCode == 1024) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryBgComplete(path);
                }
            } else if (requestCode == 1025) {
                onCaptureBgComplete(captureFileBg);
            } else if (requestCode == 1026) {
                if (data != null) {
                    Bitmap bmp = data.getParcelableExtra("data");
                    onCropBgComplete(bmp);
                }
            }
            if (requestCode == REQUEST_CODE_INTRO) {
                // Stores the returned intro and shows it. This value is what CreateMyTribalGroup
                // checks before sending the create request.
                tribalGroupIntro = data.getStringExtra("intro");
                intro_text.setText(tribalGroupIntro);
                Log.e("tribalGroupIntro--------->>",tribalGroupIntro);

            }
        }
    }

    /**
     * Gallery and capture both feed the same crop code, 2016, so both paths end in
     * onCropLogoComplete.
     */
    protected void onGalleryComplete(String path) {
        PhotoPicker.startCrop(this, path, 2016, false);
    }

    protected void onCaptureComplete(File captureFile) {
        PhotoPicker.startCrop(this, captureFile.getAbsolutePath(), 2016, false);

    }

    protected void onGalleryBgComplete(String path) {
        PhotoPicker.startBgCrop(this, path, 1026, false);
    }

    protected void onCaptureBgComplete(File captureFile) {
        PhotoPicker.startBgCrop(this, captureFile.getAbsolutePath(), 1026, false);

    }

    /**
     * Shows the cropped bitmap, then saves it under a fixed name in the app's files directory, so
     * a second crop overwrites the first. The file and data-URI fields are set only when there is
     * a current user and the file exists. Otherwise the logo stays unset and the create flow stops
     * with a prompt to upload a logo.
     */
    protected void onCropLogoComplete(Bitmap bitmap) {
        if (bitmap != null) {
            logo_img.setImageBitmap(bitmap);
            String avatarFile = mActivity.getFilesDir() + "/modidy_tribal_group_logo.jpg";
            Log.e("onCropLogoComplete-------------->>",avatarFile);
            ImageUtils.save(bitmap, avatarFile, Bitmap.CompressFormat.JPEG);
            IUser userLoginModel = UserInfo.getCurrentUser();
            if (userLoginModel != null) {
                File file = FileUtils.getFileByPath(avatarFile);
                if (file != null && file.exists()) {
                    fileLogo = file;
                    avatarFilename = "data:image/jpeg;base64," + PicToBase64.getImgStr(avatarFile);
                }
            }
        }
    }

    protected void onCropBgComplete(Bitmap bitmap) {
        if (bitmap != null) {
            // Mirrors onCropLogoComplete for the cover image, using its own fixed file name and
            // the fileBg and avatarFilenameBg fields.
            top_bg_img.setImageBitmap(bitmap);
            String avatarFile = mActivity.getFilesDir() + "/modidy_tribal_group_bg.jpg";
            Log.e("onCropBgComplete-------------->>",avatarFile);
            ImageUtils.save(bitmap, avatarFile, Bitmap.CompressFormat.JPEG);
            IUser userLoginModel = UserInfo.getCurrentUser();
            if (userLoginModel != null) {
                File file = FileUtils.getFileByPath(avatarFile);
                if (file != null && file.exists()) {
                    fileBg = file;
                    avatarFilenameBg = "data:image/jpeg;base64," + PicToBase64.getImgStr(avatarFile);
                }
            }
        }
    }

    /**
     * Last step of the chain, called only from the cover-upload callback. It needs the intro to be
     * set, then sends the name, both uploaded URLs and the intro.
     */
    private void CreateMyTribalGroup() {
        if (TextUtils.isEmpty(tribalGroupIntro)) {
            toastShow("请输入部落简介！");
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getCreateMyTribalGroup(editText.getText().toString(),image_logo,image_bg,tribalGroupIntro);
        }
    }

    @Override
    protected CreateMyTribalGroupPresenter createPresenter() {
        // Each callback below starts the next request, so the order is: name check, logo upload,
        // cover upload, create. A null model or an unmatched result code ends the chain without
        // starting the next request.
        return new CreateMyTribalGroupPresenter(new CreateTribalGroupView() {
            @Override
            public void getCreateMyTribalGroup(CreateMyTribalGroupModel model) {
                if (model != null){
                    Log.e("getCreateMyTribalGroup-------------->>",model.getMsg());
                    // Result 1 is the only success path. It parses group_id as an int (a
                    // non-numeric id throws NumberFormatException), opens
                    // TribalGroupGameTypeActivity with the group id and the tribe name, and then
                    // finishes this screen. Result 0, result 2 and a null model each show a toast
                    // instead.
                    if (model.getData().getResult() == 0) {
                        toastShow("创建部落失败！");
                    }else if (model.getData().getResult() == 1){
                        toastShow("创建部落成功！");
                        Intent intent = new Intent(mActivity,TribalGroupGameTypeActivity.class);
                        intent.putExtra("group_id", Integer.parseInt(model.getData().getGroup_id()));
                        intent.putExtra("comeFromType", editText.getText().toString());
                        startActivity(intent);
                        Log.e("getCreateMyTribalGroup-----------group_id--->>",model.getData().getGroup_id());
                        finish();
                    }else if (model.getData().getResult() == 2){
                        toastShow("部落名称已存在！");
                    }
                }else {
                    toastShow("创建部落失败！");
                }

            }

            @Override
            public void getIsCreateTribalGroupName(EnterGroupModel model) {
                if (model != null) {
                    // Only result 0 lets creation continue, and only if a cropped logo file
                    // exists. Both image uploads send a hash of the same fixed key string.
                    if (model.getData().getResult() == 0) {
                        if (fileLogo != null && fileLogo.exists()) {
                            mvpPresenter.getUpLoadIconImage(avatarFilename, MakeHash.makeHashStr("YOUR_UPLOAD_KEY"));
                        } else {
                            toastShow("请上传部落头像！");
                        }
                    } else if (model.getData().getResult() == 1) {
                        toastShow("已有部落");
                    } else if (model.getData().getResult() == 2) {
                        toastShow("次数已用完");
                    } else if (model.getData().getResult() == 3) {
                        toastShow("部落名称已存在");
                    }
                }
            }

            @Override
            public void getUpLoadIconImage(UpLoadImageModel model) {
                if (model != null) {
                    Log.e("getUpLoadIconImage-------------->>",model.getMsg());
                    Log.e("avatarFilename------PicToBase64-------->>",avatarFilename);
                    // The cover upload is launched before image_logo is stored below. That
                    // assignment runs synchronously in this callback, so it is done before the
                    // cover response can be handled.
                    if (fileBg != null && fileBg.exists()) {
                        mvpPresenter.getUpLoadBgImage(avatarFilenameBg, MakeHash.makeHashStr("YOUR_UPLOAD_KEY"));
                    } else {
                        toastShow("请上传部落封面！");
                    }
                    image_logo = model.getData().getImgurl();
                    Log.e("image_logo-------------->>",image_logo);
                }
            }

            @Override
            public void getUpLoadBgImage(UpLoadImageModel model) {
                if (model != null) {
                    Log.e("getUpLoadBgImage-------------->>",model.getMsg());
                    Log.e("avatarFilenameBg------PicToBase64-------->>",avatarFilenameBg);
                    // Stores the cover URL and hands off to CreateMyTribalGroup, which makes the
                    // intro check the last check before creation.
                    image_bg = model.getData().getImgurl();
                    Log.e("image_bg-------------->>",image_bg);
                    CreateMyTribalGroup();
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            // Presenter failures arrive through the String overload. An empty message falls back
            // to the generic failure toast.
            @Override
            public void getDataFail(int msg) {
                toastShow("创建部落失败！");
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(TextUtils.isEmpty(msg) ? "创建部落失败！" : msg);
            }
        });
    }

    /**
     * Removes the two saved crop files, so the next visit to this screen starts without leftover
     * images.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileBg != null) {
            FileUtils.deleteFile(fileBg.getAbsolutePath());
        }
        if (fileLogo != null) {
            FileUtils.deleteFile(fileLogo.getAbsolutePath());
        }
    }
}
