/*
 * Wraps an action bar layout that is found by id under either an activity or a given root view,
 * and holds its title text, right-side image, right-side text button and right divider. Clicks on
 * the title area and on the right-side area both go to one listener, which tells them apart by
 * view id. The right-side setters show or hide their widget from its content: a null bitmap or
 * drawable, a zero resource id or an empty string hides it, and anything else shows it.
 */
package com.renledex.browser.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;

public class BaseSherlockTitle {
	private View mView = null;
	private TextView mTitleTv = null;
	private View mTitleLayout = null;
	private ImageView mRightImg = null;
	private TextView mRightTextView = null;
	private View mRightView = null;
	private View mRightLineView = null;

	/**
	 * Passes the activity itself as the click listener, so it must be a View.OnClickListener. The
	 * action bar must already be in its content view, or the first lookup returns null and the
	 * next one fails.
	 */
	public BaseSherlockTitle(BaseSherlockFragmentActivity baseSherlockFragmentActivity) {
		mView = baseSherlockFragmentActivity.findViewById(R.id.actionbar_layout);
		mTitleTv = (TextView)mView.findViewById(R.id.actionbar_title);
		mTitleLayout = mView.findViewById(R.id.actionbar_title_layout);
		mRightImg = (ImageView)mView.findViewById(R.id.actionbar_right_pic);
		mRightTextView = (TextView)mView.findViewById(R.id.actionbar_right_btn);
		mRightView = mView.findViewById(R.id.actionbar_right_layout);
		mRightLineView = mView.findViewById(R.id.actionbar_right_line);
		
		mTitleLayout.setOnClickListener(baseSherlockFragmentActivity);
		mRightView.setOnClickListener(baseSherlockFragmentActivity);
	}
	
	/**
	 * Does the same lookups under an inflated view tree, with a listener the caller chooses.
	 */
	public BaseSherlockTitle(View rootView , View.OnClickListener listener) {
		mView = rootView.findViewById(R.id.actionbar_layout);
		mTitleTv = (TextView)mView.findViewById(R.id.actionbar_title);
		mTitleLayout = mView.findViewById(R.id.actionbar_title_layout);
		mRightImg = (ImageView)mView.findViewById(R.id.actionbar_right_pic);
		mRightTextView = (TextView)mView.findViewById(R.id.actionbar_right_btn);
		mRightView = mView.findViewById(R.id.actionbar_right_layout);
		mRightLineView = mView.findViewById(R.id.actionbar_right_line);
		
		mTitleLayout.setOnClickListener(listener);
		mRightView.setOnClickListener(listener);
	}
	
	public void setTitle(String title){
		mTitleTv.setText(title);
	}
	
	public void setTitle(int resId){
		mTitleTv.setText(resId);
	}
	
	public void setRightImg(Bitmap bitmap){
		// isShown also checks every ancestor, so visibility is changed only when the on-screen
		// state disagrees with the content. For example, a non-null bitmap on a hidden image sets
		// it VISIBLE.
		if(bitmap != null && mRightImg.isShown() == false)
			mRightImg.setVisibility(View.VISIBLE);
		else if(bitmap == null && mRightImg.isShown() == true)
			mRightImg.setVisibility(View.GONE);
		mRightImg.setImageBitmap(bitmap);
	}
	
	public void setRightImg(int resId){
		if(resId != 0 && mRightImg.isShown() == false)
			mRightImg.setVisibility(View.VISIBLE);
		else if(resId == 0 && mRightImg.isShown() == true)
			mRightImg.setVisibility(View.GONE);
		// A zero id clears the image as well as hiding it.
		mRightImg.setImageResource(resId);
	}
	
	public void setRightImg(Drawable drawable){
		if(drawable != null && mRightImg.isShown() == false)
			mRightImg.setVisibility(View.VISIBLE);
		else if(drawable == null && mRightImg.isShown() == true)
			mRightImg.setVisibility(View.GONE);
		mRightImg.setImageDrawable(drawable);
	}
	
	public void setRightImgVisibility(int visibility){
		mRightImg.setVisibility(visibility);
	}
	
	public void setBackground(int resId){
		mView.setBackgroundResource(resId);
	}
	
	public void setRightBtn(String rightText){
		if(!TextUtils.isEmpty(rightText) && !mRightTextView.isShown())
			mRightTextView.setVisibility(View.VISIBLE);
		else if(TextUtils.isEmpty(rightText) && mRightTextView.isShown())
			mRightTextView.setVisibility(View.GONE);
		mRightTextView.setText(rightText);
	}
	
	public void setRightBtn(int resId){
		// A zero id hides the button and blanks its text. setText(0) would fail the resource
		// lookup, so the text is set only for non-zero ids.
		if(resId != 0 && !mRightTextView.isShown()){
			mRightTextView.setVisibility(View.VISIBLE);
		}else if(resId == 0 && mRightTextView.isShown()){
			mRightTextView.setVisibility(View.GONE);
			mRightTextView.setText("");
		}
		if(resId != 0)
			mRightTextView.setText(resId);
	}
	
	public void setRightLineVisibility(int visibility){
		mRightLineView.setVisibility(visibility);
	}
}
