/*
 * Builds a styled dialog from the custom_dialog layout with optional parts (title, message,
 * progress text, item list and up to three buttons) that their setters make visible. Both
 * constructors inflate the frame and cache its child views through initView. setContentView is
 * redirected to add a view to the inner content layout instead of replacing the window content.
 * The button setters share showButtonLine so the divider lines match which buttons are visible.
 * Buttons given no listener of their own close the dialog through this class's onClick.
 */
package com.renledex.browser.game7724.dialog;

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

    /**
     * Used to resolve strings and string arrays in the resource-id overloads.
     */
    private Context context;

    private View mMessageLayout;// 消息布局
    private TextView mTitleTextView;// 标题
    private View mTitleLayout;// 标题布局
    private TextView mProgressTextView;// 进度文字
    private View mProgressLayout;// 进度布局
    private TextView mContentTextView;// 内容
    private TextView mNegativeButton;// 消极按钮
    private TextView mPositiveButton;// 积极按钮
    private TextView mNeutralButton;// 中立按钮
    private View mNegativeToNeutralView;// 消极按钮和中立按钮之间的线
    private View mNeutralViewToPositive;// 中立按钮和积极按钮之间的线
    /**
     * The view most recently passed to or inflated by setContentView; returned by getContentView.
     */
    private View mContentView;// 主体内容
    private ListView mListview;// 对话框里的列表
    private LinearLayout mContentLayout;// 主体布局
    /**
     * Created once in each constructor and reused by setContentView and the item adapter.
     */
    private LayoutInflater mInflater;

    public CustomDialog(Context context) {
        super(context, R.style.myDialog); // 采用自定义style
        this.context = context;
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.custom_dialog, null);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Window width is the display width minus 80 pixels, with x set to 40. For example, a
        // 1080-pixel-wide display gives a dialog 1000 pixels wide.
        p.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 80;
        p.x = 40;
        getWindow().setContentView(view, p);
        // initView must run before any setter or setContentView, because they all dereference the
        // cached fields.
        initView(view);
    }

    /**
     * Uses default layout parameters instead of the reduced width and adds the PopupAnimation
     * window animation.
     */
    public CustomDialog(Context context, boolean isFullScreen) {
        super(context, R.style.myDialog); // 采用自定义style
        this.context = context;
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.custom_dialog, null);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        getWindow().setContentView(view, p);
        getWindow().setWindowAnimations(R.style.PopupAnimation);// 设置窗口弹出动画
        initView(view);
    }

    /**
     * Adds instead of replacing: the inflated view becomes a child of mContentLayout inside the
     * frame, so the title and buttons stay. A second call adds a second child alongside the first.
     */
    @Override
    public void setContentView(int layoutResID) {
        mContentView = mInflater.inflate(layoutResID, null);
        mContentLayout.addView(mContentView);
    }

    @Override
    public void setContentView(View view) {
        // The view is added to mContentLayout, so, as addView requires, it must not already have a
        // parent.
        mContentView = view;
        mContentLayout.addView(view);
    }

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

    @Override
    public void setTitle(int resId) {

        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleTextView.setText(resId);
    }

    public void setTitle(String text) {
        // The title layout is revealed even for an empty string.
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleTextView.setText(text);
    }

    public void setMessage(int resId) {

        mMessageLayout.setVisibility(View.VISIBLE);
        mContentTextView.setText(resId);
    }

    public void setMessage(String text) {
        // Null or empty text is ignored, leaving the message section as it was.
        if (!TextUtils.isEmpty(text)) {
            mMessageLayout.setVisibility(View.VISIBLE);
            // Only text containing a </br> or <p> tag is parsed as HTML. For example, "a<p>b"
            // renders as paragraphs, while "a<b>b</b>" is shown literally with its tags.
            if (text.contains("</br>") || text.contains("<p>")) {
                try {
                    mContentTextView.setText(Html.fromHtml(text));
                } catch (Exception e) {
                    // If HTML parsing throws, the raw string is shown instead.
                    mContentTextView.setText(text);
                }
            } else {
                mContentTextView.setText(text);
            }
        }
    }

    /**
     * Each call reveals the button, refreshes the dividers and replaces any earlier listener.
     * Passing null makes a click cancel the dialog through onClick.
     */
    public void setNegativeButton(String text, android.view.View.OnClickListener onClickListener) {
        if (!mNegativeButton.isShown()) {
            mNegativeButton.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility change so the divider check already counts this button as
        // visible.
        showButtonLine();
        mNegativeButton.setText(text);
        if (onClickListener == null) {
            mNegativeButton.setOnClickListener(this);
        } else {
            mNegativeButton.setOnClickListener(onClickListener);
        }
    }

    public void setNegativeButton(int resId, android.view.View.OnClickListener onClickListener) {
        // Resolves the string through the stored context, then delegates to the String overload.
        setNegativeButton(context.getResources().getString(resId), onClickListener);
    }

    public void setPositiveButton(String text, android.view.View.OnClickListener onClickListener) {
        if (!mPositiveButton.isShown()) {
            mPositiveButton.setVisibility(View.VISIBLE);
        }
        showButtonLine();
        mPositiveButton.setText(text);
        if (onClickListener == null) {
            mPositiveButton.setOnClickListener(this);
        } else {
            mPositiveButton.setOnClickListener(onClickListener);
        }
    }

    public void setPositiveButton(int resId, android.view.View.OnClickListener onClickListener) {

        setPositiveButton(context.getResources().getString(resId), onClickListener);
    }

    public void setNeutralButton(String text, android.view.View.OnClickListener onClickListener) {
        if (!mNeutralButton.isShown()) {
            mNeutralButton.setVisibility(View.VISIBLE);
        }
        showButtonLine();
        mNeutralButton.setText(text);
        if (onClickListener == null) {
            mNeutralButton.setOnClickListener(this);
        } else {
            mNeutralButton.setOnClickListener(onClickListener);
        }
    }

    public void setNeutralButton(int resId, android.view.View.OnClickListener onClickListener) {
        setNeutralButton(context.getResources().getString(resId), onClickListener);
    }

    @Override
    public void onClick(View v) {
        // Default handler for buttons set with a null listener. Any of the three ids cancels the
        // dialog, which by Dialog.cancel notifies a registered cancel listener and then dismisses.
        switch (v.getId()) {
            case R.id.dialog_negative_button:
            case R.id.dialog_neutral_button:
            case R.id.dialog_positive_button:
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses divider visibility from the three buttons. All three visible shows both lines.
     * Negative plus neutral, or negative plus positive, shows only the negative-to-neutral line.
     * Neutral plus positive shows only the neutral-to-positive line. Any other combination hides
     * both. For example, setNegativeButton then setPositiveButton leaves neutral hidden, so after
     * the second call only the negative-to-neutral line is shown.
     */
    private void showButtonLine() {
        if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE) {
            if (!mNegativeToNeutralView.isShown()) {
                mNegativeToNeutralView.setVisibility(View.VISIBLE);
            }
            if (!mNeutralViewToPositive.isShown()) {
                mNeutralViewToPositive.setVisibility(View.VISIBLE);
            }
        } else if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() != View.VISIBLE) {
            if (!mNegativeToNeutralView.isShown()) {
                mNegativeToNeutralView.setVisibility(View.VISIBLE);
            }
            if (mNeutralViewToPositive.isShown()) {
                mNeutralViewToPositive.setVisibility(View.GONE);
            }
        } else if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() != View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE) {
            if (!mNegativeToNeutralView.isShown()) {
                mNegativeToNeutralView.setVisibility(View.VISIBLE);
            }
            if (mNeutralViewToPositive.isShown()) {
                mNeutralViewToPositive.setVisibility(View.GONE);
            }
        } else if (mNegativeButton.getVisibility() != View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE) {
            if (mNegativeToNeutralView.isShown()) {
                mNegativeToNeutralView.setVisibility(View.GONE);
            }
            if (!mNeutralViewToPositive.isShown()) {
                mNeutralViewToPositive.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNegativeToNeutralView.isShown()) {
                mNegativeToNeutralView.setVisibility(View.GONE);
            }
            if (mNeutralViewToPositive.isShown()) {
                mNeutralViewToPositive.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reveals the list and fills it with one row per string. The click listener's position indexes
     * the same array.
     */
    public void setItems(String[] items, AdapterView.OnItemClickListener onClickListener) {
        mListview.setVisibility(View.VISIBLE);
        ItemsAdapter adapter = new ItemsAdapter(items);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(onClickListener);
    }

    public void setItems(int resId, AdapterView.OnItemClickListener onClickListener) {
        setItems(context.getResources().getStringArray(resId), onClickListener);
    }

    /**
     * Read-only adapter over the given array; getItemId returns the position, so id and index
     * coincide.
     */
    private class ItemsAdapter extends BaseAdapter {
        private String[] items;

        public ItemsAdapter(String[] items) {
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
            // Recycled rows are reused as they are. The dialog_textview layout's root is cast to
            // TextView, so that root must be a TextView.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dialog_textview, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(items[position]);
            return convertView;
        }
    }

    /**
     * Null until setContentView has been called.
     */
    public View getContentView() {
        return mContentView;
    }

    public void setProgressMessage(String text) {
        // Reveals the progress section; no method in this class hides it again.
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressTextView.setText(text);
    }

    public void setProgressMessage(int resId) {

        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressTextView.setText(resId);
    }
}
