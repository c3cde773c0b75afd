/*
 * Builds a themed dialog from the custom_dialog layout and offers setters that each reveal one
 * section: title, message, progress text, an item list, a content view from the caller, and up to
 * three buttons. Every button setter reruns the divider logic, so the lines between the negative,
 * neutral and positive buttons match which of them are visible. A button given no listener falls
 * back to this dialog's own onClick, which cancels the dialog. initView looks up the views once
 * during construction, and every setter depends on it having run.
 */
package com.renledex.browser.download;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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

public class CustomDialog extends Dialog implements View.OnClickListener {

	private View mContentView;
	private TextView mTitleTextView;
	private TextView mNegativeButton;
	private TextView mPositiveButton;
	private TextView mNeutralButton;
	private View mNegativeToNeutralView;
	private View mNeutralViewToPositive;
	private TextView mContentTextView;
	private ListView mListview;
	private Context context;
	private LayoutInflater mInflater;
	private LinearLayout mContentLayout;
	private View mMessageLayout;
	private View mTitleLayout;
	private View mProgressLayout;
	private TextView mProgressTextView;

	/**
	 * Sizes the window to the display width minus 80 pixels (1000 on a 1080-pixel-wide display),
	 * with x set to 40, half that margin.
	 */
	public CustomDialog(Context context) {
		super(context, R.style.myDialog);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.custom_dialog, null);
		WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
		wmLayoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 80;
		wmLayoutParams.x = 40;
		getWindow().setContentView(view, wmLayoutParams);
		initView(view);
	}

	/**
	 * Leaves the layout params at their full-size defaults and uses the PopupAnimation window
	 * animation in place of a computed width.
	 */
	public CustomDialog(Context context, boolean flags) {
		super(context, R.style.myDialog);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.custom_dialog, null);
		WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
		getWindow().setContentView(view, wmLayoutParams);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		initView(view);
	}

	/**
	 * Each call appends another view to the content layout instead of replacing the last one, and
	 * getContentView returns only the most recent. Inflating with a null parent means the layout's
	 * own root layout params are not applied.
	 */
	public void setContentView(int resId) {
		mContentView = mInflater.inflate(resId, null);
		mContentLayout.addView(mContentView);
	}

	public void setContentView(View view) {
		mContentView = view;
		mContentLayout.addView(view);
	}

	/**
	 * Both constructors call this after setting the window content, and every setter relies on
	 * these fields.
	 */
	public void initView(View view) {
		mTitleLayout = view.findViewById(R.id.dialog_title_layout);
		mTitleTextView = (TextView) view.findViewById(R.id.dialog_title);
		mNegativeButton = (TextView) view.findViewById(R.id.dialog_negative_button);
		mPositiveButton = (TextView) view.findViewById(R.id.dialog_positive_button);
		mNeutralButton = (TextView) view.findViewById(R.id.dialog_neutral_button);
		mNegativeToNeutralView = view.findViewById(R.id.dialog_negative_to_neutral);
		mNeutralViewToPositive = view.findViewById(R.id.dialog_neutral_to_positive);
		mListview = (ListView) view.findViewById(R.id.dialog_listview);
		mMessageLayout = view.findViewById(R.id.dialog_message_layout);
		mContentTextView = (TextView) view.findViewById(R.id.dialog_message);
		mContentLayout = (LinearLayout) view.findViewById(R.id.dialog_content_layout);
		mProgressLayout = view.findViewById(R.id.dialog_progress_layout);
		mProgressTextView = (TextView) view.findViewById(R.id.dialog_progress_textview);
	}
	
	public void setTitle(int titleId) {
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(titleId);
	}
	
	public void setTitle(String title){
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(title);
	}
	
	public void setMessage(int contentId) {
		mMessageLayout.setVisibility(View.VISIBLE);
		mContentTextView.setText(contentId);
	}
	
	/**
	 * A null or empty message is ignored and leaves the section as it was. Only text containing a
	 * </br> or <p> tag is parsed as HTML, with the raw string used if parsing throws; "a<b>b</b>"
	 * is shown with its tags as plain text.
	 */
	public void setMessage(String message){
		if(!TextUtils.isEmpty(message)){
			mMessageLayout.setVisibility(View.VISIBLE);
			if (message.contains("</br>") || message.contains("<p>")) {
				try {
					mContentTextView.setText(Html.fromHtml(message));
				} catch (Exception e) {
					mContentTextView.setText(message);
				}
			}else{
				mContentTextView.setText(message);
			}
		}
	}

	/**
	 * The button is made visible before showButtonLine runs, because that method reads the
	 * buttons' visibility to choose the dividers. A null listener installs this dialog's onClick,
	 * so the button just cancels.
	 */
	public void setNegativeButton(String title , View.OnClickListener onClickListener) {
		if(!mNegativeButton.isShown())
			mNegativeButton.setVisibility(View.VISIBLE);
		showButtonLine();
		mNegativeButton.setText(title);
		if (onClickListener == null)
			mNegativeButton.setOnClickListener(this);
		else
			mNegativeButton.setOnClickListener(onClickListener);
	}
	
	public void setNegativeButton(int titleId , View.OnClickListener onClickListener) {
		setNegativeButton(context.getResources().getString(titleId), onClickListener);
	}

	public void setPositiveButton(String title , View.OnClickListener onClickListener) {
		if(!mPositiveButton.isShown())
			mPositiveButton.setVisibility(View.VISIBLE);
		showButtonLine();
		mPositiveButton.setText(title);
		if (onClickListener == null)
			mPositiveButton.setOnClickListener(this);
		else
			mPositiveButton.setOnClickListener(onClickListener);
	}
	
	public void setPositiveButton(int titleId , View.OnClickListener onClickListener) {
		setPositiveButton(context.getResources().getString(titleId), onClickListener);
	}
	
	public void setNeutralButton(String title , View.OnClickListener onClickListener) {
		if(!mNeutralButton.isShown())
			mNeutralButton.setVisibility(View.VISIBLE);
		showButtonLine();
		mNeutralButton.setText(title);
		if (onClickListener == null)
			mNeutralButton.setOnClickListener(this);
		else
			mNeutralButton.setOnClickListener(onClickListener);
	}
	
	public void setNeutralButton(int titleId , View.OnClickListener onClickListener) {
		setNeutralButton(context.getResources().getString(titleId), onClickListener);
	}
	

	/**
	 * Default handler for buttons given no listener: any of the three ids cancels the dialog,
	 * which notifies a cancel listener if one is set and then dismisses it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_negative_button:
		case R.id.dialog_positive_button:
		case R.id.dialog_neutral_button:
			cancel();
			break;
		}
	}

	/**
	 * Picks divider visibility from the three buttons. All three visible shows both lines;
	 * negative and neutral shows only the left line; negative and positive also uses the left
	 * line; neutral and positive shows only the right line; any other mix hides both. Button
	 * checks use getVisibility, but divider checks use isShown, which stays false until the window
	 * is attached, so before show() only the VISIBLE assignments take effect.
	 */
	private void showButtonLine(){
		if(mNegativeButton.getVisibility() == View.VISIBLE  && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE){
			if(!mNegativeToNeutralView.isShown())
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			if(!mNeutralViewToPositive.isShown())
				mNeutralViewToPositive.setVisibility(View.VISIBLE);
		}else if(mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() != View.VISIBLE){
			if(!mNegativeToNeutralView.isShown())
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			if(mNeutralViewToPositive.isShown())
				mNeutralViewToPositive.setVisibility(View.GONE);
		}else if(mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() != View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE){
			if(!mNegativeToNeutralView.isShown())
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			if(mNeutralViewToPositive.isShown())
				mNeutralViewToPositive.setVisibility(View.GONE);
		}else if(mNegativeButton.getVisibility() != View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE){
			if(mNegativeToNeutralView.isShown())
				mNegativeToNeutralView.setVisibility(View.GONE);
			if(!mNeutralViewToPositive.isShown())
				mNeutralViewToPositive.setVisibility(View.VISIBLE);
		}else{
			if(mNegativeToNeutralView.isShown())
				mNegativeToNeutralView.setVisibility(View.GONE);
			if(mNeutralViewToPositive.isShown())
				mNeutralViewToPositive.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each call builds a new adapter over the array and replaces the list's previous one. Item
	 * clicks go straight to the caller's listener, with the array index as position.
	 */
	public void setItems(String[] items, AdapterView.OnItemClickListener onItemClickListener) {
		mListview.setVisibility(View.VISIBLE);
		ItemsAdapter myAdapter = new ItemsAdapter(items);
		mListview.setAdapter(myAdapter);
		mListview.setOnItemClickListener(onItemClickListener);
	}
	
	public void setItems(int itemsId, AdapterView.OnItemClickListener onItemClickListener) {
		setItems(context.getResources().getStringArray(itemsId), onItemClickListener);
	}
	
	public View getContentView(){
		return mContentView;
	}
	
	/**
	 * Shows each string in a dialog_textview row, and getItemId returns the position itself.
	 */
	private class ItemsAdapter extends BaseAdapter {

		private String[] items;
		
		public ItemsAdapter(String[] items) {
			super();
			this.items = items;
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
			// Reuses a recycled row when one is given. The cast assumes the root view of
			// dialog_textview is a TextView.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dialog_textview, null);
			}
			TextView tv = (TextView) convertView;
			tv.setText(items[position]);
			return convertView;
		}

	}
	
	/**
	 * Shows the progress section and sets its text; a later call only replaces the text.
	 */
	public void setProgressMessage(String message){
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(message);
	}
	
	public void setProgressMessage(int messageId){
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(messageId);
	}
}
