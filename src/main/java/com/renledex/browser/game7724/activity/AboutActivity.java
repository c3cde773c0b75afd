/*
 * Shows the about screen. The back control closes the activity, and the version line is filled
 * once in onCreate.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.PackageUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView versionText = (TextView) findViewById(R.id.about_version_text);
        // The text is 当前版本： followed by the version name that PackageUtils returns for this
        // context.
        versionText.setText("当前版本：" + PackageUtils.getCurrentVersionName(this));
    }
}
