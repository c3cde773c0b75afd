/*
 * Shows a launch screen that either walks a first-time user through a four-page guide or shows a
 * splash image, and then opens MainActivity. onCreate calls initView, isStartFirst and
 * getLoadingData in that order, and isStartFirst depends on the views and the handler that
 * initView sets up. getLoadingData shows the image of a loading model saved by an earlier launch,
 * then fetches a fresh one. A fresh code 1 is saved to disk for next time, and a fresh code 2
 * makes the exit paths delete the saved files. A tap on the splash opens a web page only when the
 * saved model has code 1.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.chukong.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.WelcomePagerAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.FeedbackModel;
import com.renledex.browser.game7724.model.LoadingModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.game7724.utils.SPUtils;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomActivity extends Activity implements View.OnClickListener {
	/**
	 * Sent when the guide is shown; MyHandler has no case for it, so it falls to default.
	 */
	private static final int REQUEST = 0;
	private ImageView mPicImg;
	/**
	 * MyHandler message that clears the saved loading files on a fresh code 2, opens MainActivity
	 * and finishes this activity.
	 */
	private static final int ACTION = 1;
	/**
	 * Set to true by a runnable that initView posts one second after it starts.
	 */
	private boolean mLoaded;
	private ViewPager mViewPager;
	private LinearLayout mLinearLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initView();
		// Has to follow initView, which assigns mLinearLayout, mPicImg and mHandler; all three are
		// used here.
		isStartFirst();
		getLoadingData();
	}

	private void isStartFirst() {
		// The flag defaults to false, so a fresh install shows the guide. The guide's button in
		// onClick writes true.
		boolean isFirst = SPUtils.getBooleanPreference(WelcomActivity.this, "game7724_default", "welcome_load_first", false);
		if (!isFirst){
			mLinearLayout.setVisibility(View.VISIBLE);
			mPicImg.setVisibility(View.GONE);
			mViewPager = (ViewPager)findViewById(R.id.viewpager);
			List<View> mViews = new ArrayList<View>();
			// Four pages, matching the four dots that intiPages draws.
			for (int i = 0;i < 4;i ++){
				View view = getLayoutInflater().inflate(R.layout.welcom_item, null);
				mViews.add(view);
			}
			// This activity is passed as the click listener, so the page button reaches onClick.
			WelcomePagerAdapter mAdapter = new WelcomePagerAdapter(mViews, this,this);
			mViewPager.setAdapter(mAdapter);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Redraws the dots so the one for the selected page is highlighted.
					intiPages(position);
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			mLinearLayout.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(REQUEST);
		}else{
			mLinearLayout.setVisibility(View.GONE);
			mPicImg.setVisibility(View.VISIBLE);
			mPicImg.setBackgroundResource(R.drawable.welcome);
			// Returning users see the splash for 3500 ms before ACTION opens the main screen,
			// unless a tap on the image leaves first.
			mHandler.sendEmptyMessageDelayed(ACTION, 3500);
		}
	}

	private MyHandler mHandler;
	private void initView() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLoaded = true;
			}
		}, 1000);
		
		// Starts preparing the Cocos Play SDK; only a successful download changes state, setting
		// AppConf.isCocosAvailable.
		initCocosPlay();

		mHandler = new MyHandler(this);
		mPicImg = (ImageView) findViewById(R.id.welcome_imageview);
		mLinearLayout = (LinearLayout)findViewById(R.id.welcome_point);
		// Draws the dots with the first one selected, although the container stays hidden until
		// isStartFirst shows the guide.
		intiPages(0);
		mLinearLayout.setVisibility(View.GONE);
		mPicImg.setVisibility(View.VISIBLE);
		mPicImg.setBackgroundResource(R.drawable.welcome);
		mPicImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks the model read from disk, not the one fetched now, so with nothing saved
				// the tap does nothing.
				if (nowLoadingModel != null && nowLoadingModel.getCode() == 1) {
					// Removes the pending ACTION so the delayed launch does not start MainActivity
					// a second time.
					mHandler.removeCallbacksAndMessages(null);
					// A fresh response with code 2 deletes the saved picture and data files, so
					// the next launch finds no saved model.
					if (mLoadingModel != null && mLoadingModel.getCode() == 2) {
						FileUtil.delete(AppConf.getLoadingPicFileDirs(Game7724Application.context));
						FileUtil.delete(AppConf.getLoadingDataFileDirs(Game7724Application.context));
					}
					Intent intent = new Intent(WelcomActivity.this, com.renledex.browser.newfram.module.main.MainActivity.class);
					// MainActivity is started before the web view, so it lies under it and comes
					// back when the web view closes.
					startActivity(intent);

					Intent _intent = new Intent(WelcomActivity.this, XWalkViewActivity.class);
					_intent.putExtra("URL_KEY", nowLoadingModel.getData().getUrl());
					startActivity(_intent);
					finish();
				}
			}
		});
	}

	private void setCookies() {
		DasHttp.get(this, "http://www.gameportal.example/test/get", null, false,
				new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {

					@Override
					public void doFinish(boolean isNetCanWork,
							boolean isUseCache, FeedbackModel t) {
						if (!isNetCanWork) {
							CommonUtils
									.showToast(WelcomActivity.this, "网络出错！请稍后重试");
						}
					}
				});
	}

	LoadingModel nowLoadingModel;
	LoadingModel mLoadingModel;
	private void getLoadingData() {
		nowLoadingModel = (LoadingModel) FileUtil.readFromLocal(AppConf.getLoadingDataFileDirs(Game7724Application.context));
		if (nowLoadingModel != null && nowLoadingModel.getData() != null && nowLoadingModel != null) {
			// Uses a bitmap DasBitmap already holds if there is one; otherwise displayBig loads
			// the URL, with R.drawable.welcome passed along.
			Bitmap bt = DasBitmap.getInstance().getBitmapByUrl(nowLoadingModel.getData().getImg());
			
			if(bt != null){
				mPicImg.setImageBitmap(bt);
			}else{
				DasBitmap.getInstance().displayBig(mPicImg, nowLoadingModel.getData().getImg(),R.drawable.welcome);
			}
		}
		// The fresh model is not displayed. On success it is kept in mLoadingModel for the code 2
		// check, and only code 1 replaces the saved file. After a network failure mLoadingModel
		// stays null, so nothing is deleted.
		DasHttp.get(this, AppConf.LOADING_DATA, null, false,
				new DasHttpCallBack<LoadingModel>(LoadingModel.class) {

					@Override
					public void doFinish(boolean isNetCanWork,
							boolean isUseCache, LoadingModel t) {
						if (isNetCanWork) {
							mLoadingModel = t;
							if (t != null && t.getCode() == 1) {
								FileUtil.serialize2Local(t, AppConf.getLoadingDataFileDirs(Game7724Application.context));
							}
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Drops any pending ACTION, so a destroyed activity does not go on to open MainActivity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.welcom_item_layout_btn:
			// Acts only while the guide is showing, then records that the guide was seen so later
			// launches take the splash path.
			if (mPicImg.getVisibility() != View.VISIBLE){
			 mHandler.sendEmptyMessage(ACTION);
			 SPUtils.setBooleanPreference(WelcomActivity.this, "game7724_default", "welcome_load_first", true);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Rebuilds all four dots on each call. For index 2, dots 0, 1 and 3 get off and dot 2 gets on.
	 * An index outside 0 to 3 leaves every dot off.
	 */
	private void intiPages(int index) {
		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.setMargins(15, 0, 15, 0);
		mLinearLayout.removeAllViews();
		for (int i = 0; i < 4; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setPadding(5, 5, 5, 5);
			if (i == index) {
				imgView.setBackgroundResource(R.drawable.on);
			} else {
				imgView.setBackgroundResource(R.drawable.off);
			}
			mLinearLayout.addView(imgView, margin);
		}
	}
	private Handler handler = new Handler();
	/**
	 * Holds the activity it was built with and handles only ACTION; any other message, REQUEST
	 * included, is ignored.
	 */
	private class MyHandler extends Handler {

		WelcomActivity welcomActivity;

		public MyHandler(WelcomActivity welcomActivity) {
			this.welcomActivity = welcomActivity;
		}

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case ACTION:
				if (welcomActivity.mLoadingModel != null && welcomActivity.mLoadingModel.getCode() == 2) {
					FileUtil.delete(AppConf.getLoadingPicFileDirs(Game7724Application.context));
					FileUtil.delete(AppConf.getLoadingDataFileDirs(Game7724Application.context));
				}
				Intent intent = new Intent(welcomActivity, com.renledex.browser.newfram.module.main.MainActivity.class);
				welcomActivity.startActivity(intent);
				welcomActivity.finish();
				break;
			default:
				break;
			}
		}
	}
	
	public void initCocosPlay() {
		CocosPlayTiny.prepareCocosPlaySDK(new OnCocosPlaySDKDownloadListener() {
			@Override
			public void onStart(String downloadInfo) {
			}

			@Override
			public void onSuccess(String fileFullPath) {
				AppConf.isCocosAvailable = true;
			}

			@Override
			public void onProgress(int downloadedSize, int totalSize) {
				// Fraction done as a float. For example, 300 of 1200 gives 0.25, so percent is 25.
				float progress = 1.f * downloadedSize / totalSize;
				int percent = (int) (progress * 100);
			}

			@Override
			public void onFailed(String errorInfo) {
				if (errorInfo.equals("inject_failed")) {
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
