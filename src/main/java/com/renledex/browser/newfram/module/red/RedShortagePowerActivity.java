/*
 * Shows a screen telling the user they lack enough power, offering a close button and a share
 * button. The share button builds the same share request as the gold-shortage screen from the user
 * data passed in under "USER_INFO_DATA_KEY", then closes this screen.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedShortagePowerActivity extends BaseActivity {
    /**
     * Read from the launching intent in onCreate; the share handler calls getMoney, getUrl and
     * getQrcode on it.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;
    private ImageView closeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_shortage_power_activity);
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(mActivity, RedShareActivity.class);
                // Money that is not positive falls back to 0.5f, so 0 becomes 0.5f while 2.0 is
                // sent as is.
                if (mRedUserInfoModel.getMoney() > 0){
                    shareIntent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                } else {
                    shareIntent.putExtra("KEY_MONEY", 0.5f);
                }

                shareIntent.putExtra("KEY_TYPE", 1);
                shareIntent.putExtra("KEY_TITLE", "");
                shareIntent.putExtra("KEY_CONTENT", "");
                shareIntent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                shareIntent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                // Because finish() follows at once, the result for request 108 does not come back
                // to this screen, which has no onActivityResult.
                startActivityForResult(shareIntent, 108);
                finish();
            }
        });
    }
}
