/*
 * Shows the red_push_msg_activity layout and keeps references to its close image and button.
 */
package com.renledex.browser.newfram.module.red;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

public class RedPushMsgActivity extends BaseActivity {

    private ImageView closeImg;
    private TextView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_push_msg_activity);
        // The views come from the layout set just above, so setContentView must run first.
        closeImg = (ImageView) findViewById(R.id.close_img);
        btn = (TextView) findViewById(R.id.btn);
    }
}
