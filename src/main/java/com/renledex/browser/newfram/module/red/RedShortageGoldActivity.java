/*
 * Shows a screen telling the user they lack enough gold, with four exits: close, go to friend
 * management, go back to the caller with an index, or open the share screen. The user data comes
 * in as a Parcelable extra and is passed on to the friends screen and the share screen. A result
 * from the friends screen (request 1001) is passed straight back to whoever opened this screen.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.friend.RedFriendsManageActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;

/**
 * 金币不足
 */
public class RedShortageGoldActivity extends BaseActivity {
    /**
     * Filled in onCreate from the "USER_INFO_DATA_KEY" extra; the friends and share click handlers
     * read it later, so they rely on the caller having supplied it.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;
    private ImageView closeImg;
    private TextView gotoFriendText;//邀请好友
    private TextView btn;//分享圈子
    private TextView gotoMainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_shortage_gold_activity);
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gotoFriendText = (TextView) findViewById(R.id.goto_friend_text);
        gotoFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 ties this launch to onActivityResult, which closes this screen
                // with RESULT_OK when the friends screen succeeds.
                Intent intent = new Intent(mActivity, RedFriendsManageActivity.class);
                intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                startActivityForResult(intent, 1001);
            }
        });
        gotoMainText = (TextView) findViewById(R.id.goto_main_text);
        gotoMainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands "INDEX" 0 back to the caller with RESULT_OK and closes; what index 0
                // selects is decided by the caller.
                Intent intent = new Intent();
                intent.putExtra("INDEX", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(mActivity, RedShareActivity.class);
                // Any money value that is not positive is replaced by 0.5f, so a user with 0 sends
                // 0.5f and a user with 1.2 sends 1.2.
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
                // finish() runs right after the launch, so this screen is gone before the share
                // screen returns and request 108 is never handled here.
                startActivityForResult(shareIntent, 108);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 1001 is acted on; RESULT_OK is passed up without
        // data and the screen closes.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
