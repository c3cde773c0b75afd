/*
 * Contact screen with two selectable text fields and two buttons, each opening a chat with a fixed
 * account through the mqqwpa URL scheme. Before sending the VIEW intent, each button asks
 * IntentUtils whether the package named in the check is installed, and shows a toast instead when
 * it is not.
 */
package com.renledex.browser.newfram.module.main.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.utils.IntentUtils;

/**
 * 在线客服
 */
public class CustomerListActivity extends BaseActivity {
    private TextView text_one;
    private TextView text_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costomer_activity);
        prepareView();

    }

    private void prepareView() {
        initBackToolbar("联系客服");
        text_one = (TextView) findViewById(R.id.text_one);
        text_two = (TextView) findViewById(R.id.text_two);
        // Selectable text lets the user long-press to copy the text of these two fields.
        text_one.setTextIsSelectable(true);
        text_two.setTextIsSelectable(true);
        findViewById(R.id.btn_text_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check comes first because startActivity with a URL scheme that no
                // app handles throws ActivityNotFoundException.
                if (IntentUtils.isGameInstall(CustomerListActivity.this, "com.tencent.mobileqq")) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000001";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    CommonUtils.showToast(CustomerListActivity.this, "您还未安装QQ!");

                }

            }
        });
        // Same flow as the first button; only the account in the URL differs.
        findViewById(R.id.btn_text_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IntentUtils.isGameInstall(CustomerListActivity.this, "com.tencent.mobileqq")) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000002";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    CommonUtils.showToast(CustomerListActivity.this, "您还未安装QQ!");
                }

            }
        });
    }


}
