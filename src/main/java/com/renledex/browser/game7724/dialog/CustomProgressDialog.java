package com.renledex.browser.game7724.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * Loading dialog: a frame animation over an optional message. It can be cancelled with the back
 * key but not by touching outside.
 */
public class CustomProgressDialog extends Dialog {
    private ImageView mImageView;

    public CustomProgressDialog(Context context, String msg, int animRes) {
        super(context, R.style.myDialog);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(30, 30, 30, 30);

        mImageView = new ImageView(context);
        mImageView.setBackgroundResource(animRes);
        contentView.addView(mImageView);

        TextView msgText = new TextView(context);
        msgText.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(msg)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(msg);
        }
        contentView.addView(msgText);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A frame animation can only start once its view is in a window.
        Drawable background = mImageView.getBackground();
        if (hasFocus && background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }
}
