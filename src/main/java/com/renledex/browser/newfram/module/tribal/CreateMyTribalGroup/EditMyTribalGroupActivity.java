/*
 * Edits an existing tribal group's name, intro, classification, logo and background image,
 * starting from values passed as intent extras. A chosen image goes from the gallery to a crop
 * screen, and the cropped bitmap is saved as a JPEG in the app files dir. It is also held as a
 * base64 data URI, and fileLogo or fileBg marks it as waiting for upload. On confirm, the logo
 * uploads first, then the background, and the last callback calls editMyTribalGroup with the
 * returned URLs. The presenter's result callback shows a toast and closes the screen, and
 * onDestroy deletes the saved JPEGs.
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
import com.bumptech.glide.Glide;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;
import com.renledex.browser.newfram.utils.MakeHash;
import com.renledex.browser.newfram.utils.PicToBase64;

import java.io.File;

public class EditMyTribalGroupActivity extends
		MvpActivity<EditMyTribalGroupPresenter> {
	private TextView edit_classification, edit_intro;
	String group_name, group_intro, group_icon;
	private TextView btn_text;
	private LinearLayout create_tribal_group_intro_ll,
			edit_tribal_group_intro_ll;
	String tribalGroupIntro;
	private EditText editText;
	private ImageView logo_img, top_bg_img, top_bg_alph_img, create_bg_img;
	public static final int REQUEST_CODE_INTRO = 10001;// 部落简介
	public static final int REQUEST_CODE_GAME = 10002;// 关联游戏
	String group_bgimg;
	/**
	 * Stays 0 when the intent carries no "group_id" extra, because of the default passed to
	 * getIntExtra.
	 */
	int group_id;
	String game_name;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edit_my_tribal_group_activity);
		group_name = getIntent().getStringExtra("group_name");
		group_intro = getIntent().getStringExtra("group_intro");
		group_icon = getIntent().getStringExtra("group_icon");
		group_bgimg = getIntent().getStringExtra("group_bgimg");
		game_name = getIntent().getStringExtra("game_name");
		group_id = getIntent().getIntExtra("group_id", 0);
		prepareView();

	}

	/**
	 * 编辑部落
	 */
	private void prepareView() {
		// 白色标题
		initWhiteBackToolbar("编辑部落资料");
		logo_img = (ImageView) findViewById(R.id.logo_img);
		top_bg_img = (ImageView) findViewById(R.id.top_bg_img);
		top_bg_alph_img = (ImageView) findViewById(R.id.top_bg_alph_img);
		create_bg_img = (ImageView) findViewById(R.id.create_bg_img);
		editText = (EditText) findViewById(R.id.editText);// 部落名称
		create_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.create_tribal_group_intro_ll);// 简介
		edit_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.edit_tribal_group_intro_ll);// 游戏分类
		btn_text = (TextView) findViewById(R.id.btn_text);// 确定
		edit_intro = (TextView) findViewById(R.id.edit_intro);// 部落简介
		edit_classification = (TextView) findViewById(R.id.edit_classification);// 分类

		editText.setText(group_name);
		edit_intro.setText(group_intro);
		// Starts as the original intro, so editMyTribalGroup can tell when the intro was left
		// unchanged.
		tribalGroupIntro = group_intro;
		// An empty category name shows a fixed "no classification bound" label instead of a blank
		// field.
		if (game_name.equals("")) {
			edit_classification.setText("未绑定部落分类");
		} else {
			edit_classification.setText(game_name);
		}
		// 图片
		if (!TextUtils.isEmpty(group_icon)) {
			Glide.with(mActivity).load(group_icon).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(logo_img);
		} else {
			logo_img.setImageResource(R.drawable.ic_default);
		}
		if (!TextUtils.isEmpty(group_bgimg)) {
			Glide.with(mActivity).load(group_bgimg).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(top_bg_img);
		} else {
			top_bg_img.setImageResource(R.drawable.ic_default);
		}
		// 部落简介
		create_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity,
						CreateTribalGroupNameActivity.class);
				// The intro screen is opened with an empty "group_intro" extra, so the current
				// intro is not passed to it; its result comes back under REQUEST_CODE_INTRO.
				intent.putExtra("group_intro", "");
				startActivityForResult(intent, REQUEST_CODE_INTRO);
			}
		});
		// 游戏分类
		edit_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity,
						TribalGroupGameTypeActivity.class);
				intent.putExtra("group_id", group_id);
				// 发送从提交部落进来的标识
				intent.putExtra("comeFromType", "0");
				startActivityForResult(intent, REQUEST_CODE_GAME);
			}
		});
		// 点击上传部落logo
		logo_img.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	//相册库
                    	captureFile = FileUtil.getCaptureFile(mActivity);
                    	PhotoPicker.launchGallery(mActivity, 2014);
                    }
                }
		);
		// 点击上传部落bg图
		top_bg_img.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
						//相册库
                		captureFileBg = FileUtil.getCaptureFile(mActivity);
                		PhotoPicker.launchGallery(mActivity, 1024);
                    }
                }
		);
		// 确定，发送接口
		btn_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The logo is checked first, so when both images are pending only the logo upload
				// starts here, and its callback chains the background upload. Example: only a
				// background was picked, so the second branch runs and getUpLoadBgImage's callback
				// then calls editMyTribalGroup. With no pending image, the edit request is sent at
				// once.
				if(fileLogo != null && fileLogo.exists()) {
					mvpPresenter.getUpLoadIconImage(avatarFilename,
                            MakeHash.makeHashStr("YOUR_HASH_KEY"));
				} else if(fileBg != null && fileBg.exists()) {
					mvpPresenter.getUpLoadBgImage(avatarFilenameBg,
                            MakeHash.makeHashStr("YOUR_HASH_KEY"));
				} else{
					editMyTribalGroup();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, which leaves every pending file, URI and text
		// unchanged.
		if (resultCode == RESULT_OK) {
			// 2014, 2015 and 2016 are the gallery, capture and crop steps for the logo; the two
			// crop steps feed their output into the 2016 crop.
			if (requestCode == 2014) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryComplete(path);
                }
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
            } else if (requestCode == 2016 && data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                onCropLogoComplete(bitmap);
            }

			// This is a separate if-chain, so the background codes are tested after the logo
			// codes; each request code matches at most one branch.
			if (requestCode == 1024) {
				if (data != null) {
					String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
					onGalleryBgComplete(path);
				}
			} else if (requestCode == 1025) {
				onCaptureBgComplete(captureFileBg);
			} else if (requestCode == 1026 && data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				onCropBgComplete(bitmap);
			}
			//部落简介
			if(requestCode == REQUEST_CODE_INTRO){
				// The new intro replaces tribalGroupIntro, which editMyTribalGroup compares
				// against the original group_intro.
				tribalGroupIntro =  data.getStringExtra("intro");
				edit_intro.setText(tribalGroupIntro);
				Log.e("tribalGroupIntro--------->>",  tribalGroupIntro);
			}
			//关联游戏
			if(requestCode == REQUEST_CODE_GAME){
				// The local variable shadows the field, so only the label changes; the game_name
				// field is left as it was.
				String game_name= data.getStringExtra("game_name");
				edit_classification.setText(game_name);
				Log.e("edit_classification--------->>",  game_name);
			}
		}
	}

	protected void onGalleryComplete(String path) {
        // The crop result returns under 2016, which onActivityResult sends to onCropLogoComplete.
        PhotoPicker.startCrop(this, path, 2016, false);
    }

	protected void onCaptureComplete(File captureFile) {
        PhotoPicker.startCrop(this, captureFile.getAbsolutePath(), 2016, false);
    }

	protected void onGalleryBgComplete(String path) {
		// startBgCrop returns under 1026, which onActivityResult sends to onCropBgComplete.
		PhotoPicker.startBgCrop(this, path, 1026, false);
	}

	protected void onCaptureBgComplete(File captureFile) {
		PhotoPicker.startBgCrop(this, captureFile.getAbsolutePath(), 1026, false);
	}

    protected void onCropLogoComplete(Bitmap bitmap) {
        if (bitmap != null) {
        	logo_img.setImageBitmap(bitmap);
        	//保存图片
        	String avatarFile = mActivity.getFilesDir() + "/modidy_tribal_group_logo.jpg";
            Log.e("onCropLogoComplete-------------->>", avatarFile);
			ImageUtils.save(bitmap, avatarFile, Bitmap.CompressFormat.JPEG);
			IUser userLoginModel = UserInfo.getCurrentUser();
			// The pending upload is recorded only when a current user exists and the saved file is
			// present; otherwise fileLogo and avatarFilename keep their earlier values, possibly
			// null.
			if (userLoginModel != null) {
				File file = FileUtils.getFileByPath(avatarFile);
				if (file != null && file.exists()) {
					fileLogo = file;

					// The result looks like "data:image/jpeg;base64,<encoded file>" and is sent as
					// image_content by getUpLoadIconImage.
					avatarFilename = "data:image/jpeg;base64," + PicToBase64.getImgStr(avatarFile);
				}
			}

        }
    }

	protected void onCropBgComplete(Bitmap bitmap) {
		if (bitmap != null) {
			top_bg_img.setImageBitmap(bitmap);
			//保存图片
			String avatarFile = mActivity.getFilesDir() + "/modidy_tribal_group_bg.jpg";
			Log.e("onCropBgComplete-------------->>", avatarFile);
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
	String avatarFilename;//logo图片base64字符串
	/**
	 * This stays "" until a logo upload succeeds and then holds the returned image URL; "" is sent
	 * unchanged when no new logo was picked.
	 */
	String image_logo = "";

	String avatarFilenameBg;//背景图片base64字符串
	String image_bg = "";
	protected File captureFile, captureFileBg;
	/**
	 * A non-null file that exists marks an image as picked but not yet uploaded; onDestroy deletes
	 * both files.
	 */
	File fileLogo, fileBg;

	private void editMyTribalGroup() {
		// An empty intro blocks the request with a toast, and no upload result is lost because the
		// image URLs stay in image_logo and image_bg.
		if (tribalGroupIntro.isEmpty()) {
			toastShow("请输入部落简介！");

		} else {
			// A name equal to the one passed in is sent as "", and so is an unchanged intro.
			// Example: the name stays "A" and the intro changes to "B", so the request is
			// (group_id, "", image_logo, image_bg, "B"). Note that group_name itself is
			// overwritten here.
			if (editText.getText().toString().equals(group_name)) {
				group_name = "";
				Log.e("getCreateMyTribalGroup-------group_name------->>", "空字符");
			}else {
				group_name = editText.getText().toString();
			}
			String intro = tribalGroupIntro;
			if(tribalGroupIntro.equals(group_intro)) {
				intro = "";
				Log.e("getCreateMyTribalGroup-------tribalGroupIntro------->>", "空字符");
			}
			mvpPresenter.mvpView.showLoading();
			// 编辑部落 请求
			mvpPresenter.getEditMyTribalGroup(group_id, group_name, image_logo, image_bg, intro);

			Log.e("getCreateMyTribalGroup-------------->>", "" + group_id);
			Log.e("getCreateMyTribalGroup-------------->>", editText.getText().toString());
			Log.e("getCreateMyTribalGroup-------------->>",  tribalGroupIntro);
			if (image_logo.equals("")) {
				Log.e("getCreateMyTribalGroup-------image_logo------->>", "空字符");
			}
			if (image_bg.equals("")) {
				Log.e("getCreateMyTribalGroup-------image_bg------->>", "空字符");
			}
		}
	}
	@Override
	protected EditMyTribalGroupPresenter createPresenter() {
		return new EditMyTribalGroupPresenter(new EditTribalGroupView() {
			@Override
			public void getEditMyTribalGroup(EnterGroupModel model) {
				// Only responses with code 1 are handled. Results 0 to 3 map to failure, success,
				// no change and duplicate name, and finish runs for every code-1 response,
				// whatever its result.
				if (model != null && model.getCode() == 1) {
					Log.e("getCreateMyTribalGroup-------------->>", model.getMsg());
					if (model.getData().getResult() == 0) {
						toastShow("编辑部落失败！");
					} else if (model.getData().getResult() == 1) {
                        toastShow("编辑部落成功！");
                    } else if (model.getData().getResult() == 2) {
						toastShow("部落没做修改！");
                    } else if (model.getData().getResult() == 3) {
						toastShow("部落名称重复！");
                    }
					finish();
				}
			}

			@Override
			public void getUpLoadIconImage(UpLoadImageModel model) {
				if (model != null){
					Log.e("image_logo-------------->>", image_logo);
					// The returned URL is stored before chaining, so the background upload that
					// may follow keeps it for the final edit request.
					image_logo = model.getData().getImgurl();

					if (fileBg == null || !fileBg.exists()) {
						editMyTribalGroup();
					} else if(fileBg.exists()){
						mvpPresenter.getUpLoadBgImage(avatarFilenameBg,
								MakeHash.makeHashStr("YOUR_HASH_KEY"));
					}
				}
			}

			@Override
			public void getUpLoadBgImage(UpLoadImageModel model) {
				if (model != null){
					Log.e("image_bg-------------->>", image_bg);
					// The background upload is always the last upload, so its callback sends the
					// edit request.
					image_bg = model.getData().getImgurl();
					editMyTribalGroup();

				}
			}

			@Override
			public void getDataFail(int msg) {

			}

			@Override
			public void getDataFail(String msg) {
				// A null or empty failure message falls back to the generic "edit failed" text.
				toastShow(TextUtils.isEmpty(msg) ? "编辑部落失败！" : msg);
			}

			@Override
			public void showLoading() {

			}

			@Override
			public void hideLoading() {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cropped JPEGs in the files dir are removed when the screen is destroyed, whether or
		// not they were uploaded.
		if (fileBg != null) {
			FileUtils.deleteFile(fileBg.getAbsolutePath());
		}
		if (fileLogo != null) {
			FileUtils.deleteFile(fileLogo.getAbsolutePath());
		}
	}
}
