/*
 * Builds a dialog on the custom_dialog layout whose title, message, list, progress line, custom
 * content area and up to three buttons are each made visible and filled by their own setter. Both
 * constructors inflate that layout into the window and cache its views through initView, which
 * every setter relies on. Button setters recompute the divider lines after each call, and a button
 * given no listener falls back to onClick, which cancels the dialog. The overridden setContentView
 * methods add a view into the content area instead of replacing the whole window.
 */
package com.renledex.browser.game7724.update;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * 自定义Dialog
 *  点击事件默认只是取消对话框
 *
 */
public class CustomDialog extends Dialog implements View.OnClickListener{

	/**
	 * Used to resolve string and string-array resources in the int overloads.
	 */
	private Context context;
	private LayoutInflater mInflater;
	private View mTitleLayout ,mMessageLayout,mContentView,mNegativeToNeutralView,mNeutralViewToPositive,mProgressLayout;
	private TextView mTitleTextView,mNegativeButton,mPositiveButton,mNeutralButton,mContentTextView;
	private LinearLayout mContentLayout;
	private ListView mListview;
	private TextView mProgressTextView;

	/**
	 * Sizes the window to the display width minus 80 pixels with an x offset of 40; a 720 px wide
	 * display gives a 640 px wide dialog.
	 */
	public CustomDialog(Context context) {
		super(context,R.style.myDialog);
		this.context=context;
		mInflater=LayoutInflater.from(context);
		View view=mInflater.inflate(R.layout.custom_dialog, null);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int dialogWidth = display.getWidth() - 80;//80 = 40*2
		lp.width =  dialogWidth;
		lp.x =40;
		getWindow().setContentView(view,lp);
		
		initView(view);
	}

	/**
	 * Unlike the first constructor, keeps default window LayoutParams without the width
	 * calculation and adds the PopupAnimation window animation.
	 */
	public CustomDialog(Context context,boolean flags) {
		super(context,R.style.myDialog);
		this.context=context;
		mInflater=LayoutInflater.from(context);
		View view=mInflater.inflate(R.layout.custom_dialog, null);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		getWindow().setContentView(view,lp);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		initView(view);
	}
	
	/**
	 * Appends the inflated layout to mContentLayout and records it for getContentView; each call
	 * adds another child rather than replacing the previous one.
	 */
	@Override
	public void setContentView(int layoutResID) {
		mContentView=mInflater.inflate(layoutResID, null);
		mContentLayout.addView(mContentView);
	}
	
	@Override
	public void setContentView(View view) {
		mContentView=view;
		mContentLayout.addView(view);
	}
	
	/**
	 * Caches the layout's views; every setter below dereferences these fields, so this must run
	 * before any of them, as both constructors ensure.
	 */
	public void initView(View view) {
		mTitleLayout = view.findViewById(R.id.dialog_title_layout);
		mTitleTextView = (TextView) view.findViewById(R.id.dialog_title);
		mNegativeButton = (TextView) view.findViewById(R.id.dialog_negative_button);
		mPositiveButton= (TextView) view.findViewById(R.id.dialog_positive_button);
		mNeutralButton= (TextView) view.findViewById(R.id.dialog_neutral_button);
		mNegativeToNeutralView=view.findViewById(R.id.dialog_negative_to_neutral);
		mNeutralViewToPositive=view.findViewById(R.id.dialog_neutral_to_positive);
		mListview=(ListView) view.findViewById(R.id.dialog_listview);
		mMessageLayout=view.findViewById(R.id.dialog_message_layout);
		mContentTextView= (TextView) view.findViewById(R.id.dialog_message);
		mContentLayout=(LinearLayout) view.findViewById(R.id.dialog_content_layout);
		
		mProgressLayout=view.findViewById(R.id.dialog_progress_layout);
		mProgressTextView=(TextView) view.findViewById(R.id.dialog_progress_textview);
		
	
	}
	
	/**
	 * Title setters show the title row on every call; nothing in this class hides it again.
	 */
	@Override
	public void setTitle(int resId) {
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(resId);
	}
	public void setTitle(String text){
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(text);
	}
	public void setMessage(int resId){
		mMessageLayout.setVisibility(View.VISIBLE);
		mContentTextView.setText(resId);
	}
	
	/**
	 * Null or empty text leaves the message row untouched. Text containing </br> or <p> is
	 * rendered as HTML, falling back to the raw text if parsing throws; "a</br>b" goes through
	 * Html.fromHtml, while "a<br>b" is shown as plain text.
	 */
	public void setMessage(String text){
		if(!TextUtils.isEmpty(text)){
			mMessageLayout.setVisibility(View.VISIBLE);
			if (text.contains("</br>") || text.contains("<p>")) {
				try {
					mContentTextView.setText(Html.fromHtml(text));
				} catch (Exception e) {
					mContentTextView.setText(text);
				}
			} else {
				mContentTextView.setText(text);
			}
		}
	}

	
	/**
	 * Shows the button, refreshes the dividers and sets the label; a null listener routes clicks
	 * to onClick, which cancels the dialog. The positive and neutral setters follow the same
	 * steps.
	 */
	public void setNegativeButton(String text,View.OnClickListener onClickListener){
		if(!this.mNegativeButton.isShown()){
			this.mNegativeButton.setVisibility(View.VISIBLE);
		}
		// Must come after the visibility change above so showButtonLine already counts this button
		// as visible.
		showButtonLine();
		this.mNegativeButton.setText(text);
		if(onClickListener==null){
			this.mNegativeButton.setOnClickListener(this);
		}else{
			this.mNegativeButton.setOnClickListener(onClickListener);
		}
		
	}
	
	public void setNegativeButton(int resId,View.OnClickListener onClickListener){
		setNegativeButton(context.getResources().getString(resId), onClickListener);
	}
	
	public void setPositiveButton(String text,View.OnClickListener onClickListener){
		if(!this.mPositiveButton.isShown()){
			this.mPositiveButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		this.mPositiveButton.setText(text);
		if(onClickListener==null){
			this.mPositiveButton.setOnClickListener(this);
		}else{
			this.mPositiveButton.setOnClickListener(onClickListener);
		}
		
	}
	
	public void setPositiveButton(int resId,View.OnClickListener onClickListener){
		setPositiveButton(context.getResources().getString(resId), onClickListener);
	}
	public void setNeutralButton(String text,View.OnClickListener onClickListener){
		if(!this.mNeutralButton.isShown()){
			this.mNeutralButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		this.mNeutralButton.setText(text);
		if(onClickListener==null){
			this.mNeutralButton.setOnClickListener(this);
		}else{
			this.mNeutralButton.setOnClickListener(onClickListener);
		}
		
	}
	
	public void setNeutralButton(int resId,View.OnClickListener onClickListener){
		setNeutralButton(context.getResources().getString(resId), onClickListener);
	}

	/**
	 * Default handler for the three buttons when no listener is supplied; any other view id is
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialog_negative_button:
		case R.id.dialog_positive_button:
		case R.id.dialog_neutral_button:
			cancel();
			break;
		default:
			break;
		}
	}
	/**
	 * Shows a divider between negative and neutral slots and one between neutral and positive,
	 * according to which buttons are VISIBLE. Worked cases: all three show both dividers; negative
	 * with neutral, or negative with positive, shows only the first; neutral with positive shows
	 * only the second; a single button or none hides both.
	 */
	private void showButtonLine(){
		
		if(mNegativeButton.getVisibility()==View.VISIBLE&&mNeutralButton.getVisibility()==View.VISIBLE&&mPositiveButton.getVisibility()==View.VISIBLE){
			if(!mNegativeToNeutralView.isShown()){
				this.mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if(!mNeutralViewToPositive.isShown()){
				this.mNeutralViewToPositive.setVisibility(View.VISIBLE);
			}
		}else if(mNegativeButton.getVisibility()==View.VISIBLE&&mNeutralButton.getVisibility()==View.VISIBLE&&mPositiveButton.getVisibility()!=View.VISIBLE){
			if(!mNegativeToNeutralView.isShown()){
				this.mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if(mNeutralViewToPositive.isShown()){
				this.mNeutralViewToPositive.setVisibility(View.GONE);
			}
		}else if(mNegativeButton.getVisibility()==View.VISIBLE&&mNeutralButton.getVisibility()!=View.VISIBLE&&mPositiveButton.getVisibility()==View.VISIBLE){
			if(!mNegativeToNeutralView.isShown()){
				this.mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if(mNeutralViewToPositive.isShown()){
				this.mNeutralViewToPositive.setVisibility(View.GONE);
			}
		}else if(mNegativeButton.getVisibility()!=View.VISIBLE&&mNeutralButton.getVisibility()==View.VISIBLE&&mPositiveButton.getVisibility()==View.VISIBLE){
			if(mNegativeToNeutralView.isShown()){
				this.mNegativeToNeutralView.setVisibility(View.GONE);
			}
			if(!mNeutralViewToPositive.isShown()){
				this.mNeutralViewToPositive.setVisibility(View.VISIBLE);
			}
		}else{
			if(mNegativeToNeutralView.isShown()){
				this.mNegativeToNeutralView.setVisibility(View.GONE);
			}
			if(mNeutralViewToPositive.isShown()){
				this.mNeutralViewToPositive.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills and shows mListview, found by initView.
	 */
	public void setItems(String[] items,AdapterView.OnItemClickListener onItemClickListener){
		this.mListview.setVisibility(View.VISIBLE);
		ItemsAdapter itemsAdapter=new ItemsAdapter(items);
		// A new adapter replaces any earlier list, and the click listener's position indexes the
		// items array directly.
		this.mListview.setAdapter(itemsAdapter);
		this.mListview.setOnItemClickListener(onItemClickListener);
	}
	public void setItems(int resId,AdapterView.OnItemClickListener onItemClickListener){
		// Loads a string-array resource and delegates to the array overload.
		String items[]=context.getResources().getStringArray(resId);
		setItems(items, onItemClickListener);
	}


	/** 获得当前的模板视图*/
	public View getContentView() {
		// Null until a setContentView override runs; after several calls it returns the last view
		// added.
		return mContentView;
	}
	
	/**
	 * Shows each string in a dialog_textview row, reusing convertView when the ListView offers
	 * one; item ids are simply positions.
	 */
	private class ItemsAdapter extends BaseAdapter{
		private String[] items;
		
		public ItemsAdapter(String[] items) {
			this.items=items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// The cast below requires the root of dialog_textview to be a TextView.
				convertView = mInflater.inflate(R.layout.dialog_textview, null);
			}
			TextView textView =  (TextView) convertView;
			textView.setText(items[position]);
			
			return convertView;
		}
	}
	
	/**
	 * Progress setters show the progress row and set its text without hiding any other section.
	 */
	public void setProgressMessage(String text){
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(text);
	}
	
	public void setProgressMessage(int resId){
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(resId);
	}

}
