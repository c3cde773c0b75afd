/*
 * Compound view that inflates an icon, a label and a count text into itself and fills them from
 * three styleable attributes read once in the constructor. setTextNum changes the count text
 * afterwards, and setListenter stores a ClassifySelectedListener for callers.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;

public class ClassifySelectedView extends LinearLayout {

	private ImageView classify_imageview;
	private TextView classify_textview;
	private TextView text_num;
	private Context context;
	private Drawable mSrc=null;
	private String text=null;
	private String textNum=null;
	private ClassifySelectedListener classifySelectedListener;

	public ClassifySelectedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.classify_selected);

		// Attributes are read by index 0, 1 and 2 of the classify_selected styleable, taken here
		// as drawable, label and count; reordering that styleable declaration would change which
		// value each index returns.
		mSrc = a.getDrawable(0);
		text = a.getString(1);
		textNum = a.getString(2);
		// recycle must come after the last read, because the TypedArray is handed back for reuse
		// and must not be read again.
		a.recycle();
		// initView runs only after the three attributes are read, so the inflated children get
		// their initial values.
		initView();
	}

	public void setTextNum(String textNum) {
		this.textNum = textNum;
		// The new count is kept in textNum even when the count view is absent.
		if (text_num != null)
			text_num.setText(textNum);
	}

	private void initView() {
		// Inflating with a null parent ignores the root's XML layout params, so addView attaches
		// it with this LinearLayout's default params.
		View view = LayoutInflater.from(context)
				.inflate(R.layout.classify_selected, null);
		classify_imageview = (ImageView) view
				.findViewById(R.id.classify_imageview);
		classify_textview = (TextView) view.findViewById(R.id.classify_textview);
		text_num = (TextView) view.findViewById(R.id.text_num);
		classify_imageview.setImageDrawable(mSrc);
		classify_textview.setText(text);
		text_num.setText(textNum);
		addView(view);
	}

	public void setListenter(ClassifySelectedListener classifySelectedListener) {
		this.classifySelectedListener = classifySelectedListener;
	}

	public interface ClassifySelectedListener {
		public void onButtonItemClick(String key);
	}
}
