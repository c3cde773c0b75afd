/*
 * Shows a friend's nickname and avatar received as intent extras. The user can close the screen or
 * open RedFriendDetailActivity for that friend, passing on the same three extras. When the detail
 * screen returns RESULT_OK, this screen passes RESULT_OK to its own caller and finishes, so both
 * screens close together.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendDetailActivity;

public class RedRobbedActivity extends BaseActivity {

    /**
     * The same constants serve as the extras keys for reading this screen's input and for sending
     * it to RedFriendDetailActivity.
     */
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_NICKNAME = "KEY_NICKNAME";
    public static final String KEY_HEAD_IMG = "KEY_HEAD_IMG";

    private ImageView closeImg;
    private ImageView userImg;
    private TextView nameText;
    private TextView btn;

    private String uid;
    private String nickname;
    private String headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_robbed_activity);
        // Missing extras come back as null. A null nickname displays as empty text, and a null
        // image skips loading.
        uid = getIntent().getStringExtra(KEY_UID);
        nickname = getIntent().getStringExtra(KEY_NICKNAME);
        headImg = getIntent().getStringExtra(KEY_HEAD_IMG);

        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userImg = (ImageView) findViewById(R.id.user_img);
        nameText = (TextView) findViewById(R.id.name_text);
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RedFriendDetailActivity.class);
                intent.putExtra(KEY_UID, uid);
                intent.putExtra(KEY_HEAD_IMG, headImg);
                intent.putExtra(KEY_NICKNAME, nickname);
                // Request code 1001 is the only one onActivityResult reacts to.
                startActivityForResult(intent, 1001);
            }
        });
        nameText.setText(nickname);
        // When no image URL is given, userImg keeps whatever the layout defines.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(mActivity).load(headImg).into(userImg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
