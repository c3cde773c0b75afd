/*
 * Shows a share sheet for one tribal group. onCreate reads the group's background, icon, name,
 * intro and id from the launching Intent, shows the two images, and builds the share title, text,
 * image and link. Each of the four platform buttons sends the same content through a ShareAction
 * that uses umShareListener, which reports the outcome in a toast and closes the screen after a
 * successful share other than a WeChat favorite. Two other views only close the screen, and
 * onActivityResult passes results to UMShareAPI. The click handlers read the fields when clicked,
 * so they see the defaults and any icon image stored by then.
 */
package com.renledex.browser.newfram.module.tribal.ShareTribalGroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class ShareTribalGroupActivity extends AppCompatActivity {

    /**
     * Ends with '?' so onCreate can append the query directly; for example, group 12 and uid "345"
     * give "...groupdetail?group_id=12&uid=345".
     */
    public final static String URL = AppConf.URL_BASE + "app/v2/html/groupdetail?";
    /**
     * Fallback share title and text, used when the name or intro extra is missing or empty.
     */
    public final static String GROUP_NAME = "7724在线游戏部落";
    public final static String GROUP_INTTRO = "你想要的游戏7724都有，赶快来吧！";
    private ImageView logo_img;
    private ImageView top_bg_img;
    /**
     * Intent extra keys a caller sets to pass the group to this screen; KEY_GROUP_ID is read as an
     * int, the others as strings.
     */
    public final static String KEY_BG_PIC = "KEY_BG_PIC";
    public final static String KEY_LOGO_PIC = "KEY_LOGO_PIC";
    public final static String KEY_GROUP_NAME = "KEY_GROUP_NAME";
    public final static String KEY_GROUP_INTTRO = "KEY_GROUP_INTTRO";
    public final static String KEY_GROUP_ID = "KEY_GROUP_ID";
    /**
     * Filled from the Intent in onCreate; name and intro are then replaced by the defaults above
     * when empty.
     */
    String group_bgimg, group_icon, group_name, group_intro;
    int group_id;
    String uid;
    /**
     * Not assigned anywhere before onCreate in this class, so onCreate always builds it from
     * group_id and uid.
     */
    String url;
    /**
     * Image attached to every share; it starts as the launcher icon and is replaced by the group
     * icon bitmap once Glide delivers it.
     */
    UMImage image = new UMImage(this, R.drawable.ic_launcher);
    Bitmap bt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_tribal_group_activity);
        logo_img = (ImageView) findViewById(R.id.logo_img);
        top_bg_img = (ImageView) findViewById(R.id.top_bg_img);
        group_bgimg = getIntent().getStringExtra(KEY_BG_PIC);
        group_icon = getIntent().getStringExtra(KEY_LOGO_PIC);
        group_name = getIntent().getStringExtra(KEY_GROUP_NAME);
        group_intro = getIntent().getStringExtra(KEY_GROUP_INTTRO);
        // A missing id reads as 0 and still goes into the shared link.
        group_id = getIntent().getIntExtra(KEY_GROUP_ID, 0);

        // Loads the icon a second time as a raw Bitmap so it can be wrapped in a UMImage for
        // sharing, while the load below only displays it; a null result leaves the current image
        // unchanged.
        if (!TextUtils.isEmpty(group_icon)) {
            Glide.with(this).load(group_icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        bt = resource;
                        image = new UMImage(ShareTribalGroupActivity.this, bt);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(group_icon)) {
            // The default drawable shows while loading and on error, and is set directly when
            // there is no URL.
            Glide.with(this).load(group_icon).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).into(logo_img);
        } else {
            logo_img.setImageResource(R.drawable.ic_default);
        }

        if (!TextUtils.isEmpty(group_bgimg)) {
            Glide.with(this).load(group_bgimg).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).into(top_bg_img);
        } else {
            top_bg_img.setImageResource(R.drawable.ic_default);
        }

        final IUser userLoginModel = UserInfo.getCurrentUser();
        // The current user's uid becomes part of the shared link together with the group id.
        uid = userLoginModel.getUid();
        if (TextUtils.isEmpty(url)) {
            url = URL + "group_id=" + group_id + "&uid=" + uid;
        }
        Log.e("url======-----------=>>>", url);
        // bt is non-null here only if the icon load above has already finished; otherwise the
        // launcher icon is used until onResourceReady replaces image.
        if (bt != null) {
            image = new UMImage(this, bt);
        } else {
            image = new UMImage(this, R.drawable.ic_launcher);
        }
        // Missing or empty name and intro fall back to the constants, so a share never goes out
        // with a blank title or text.
        if (TextUtils.isEmpty(group_name)) {
            group_name = GROUP_NAME;
        }

        if (TextUtils.isEmpty(group_intro)) {
            group_intro = GROUP_INTTRO;
        }
        // Each share button builds a fresh ShareAction with the same title, text, image and link,
        // and differs only in the platform.
        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAction shareAction = new ShareAction(ShareTribalGroupActivity.this);
                shareAction.withTitle(group_name);
                shareAction.withText(group_intro);
                shareAction.withMedia(image);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
            }
        });

        findViewById(R.id.share_friendship_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAction shareAction = new ShareAction(ShareTribalGroupActivity.this);
                shareAction.withTitle(group_name);
                shareAction.withText(group_intro);
                shareAction.withMedia(image);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
            }
        });

        findViewById(R.id.share_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAction shareAction = new ShareAction(ShareTribalGroupActivity.this);
                shareAction.withTitle(group_name);
                shareAction.withText(group_intro);
                shareAction.withMedia(image);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });
        findViewById(R.id.share_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAction shareAction = new ShareAction(ShareTribalGroupActivity.this);
                shareAction.withTitle(group_name);
                shareAction.withText(group_intro);
                shareAction.withMedia(image);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
            }
        });

        // Tapping the content area or the cancel icon closes the screen without sharing.
        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.cancel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Callback shared by all four share buttons.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);

            // A WeChat favorite only shows the saved toast and keeps the screen open; every other
            // successful platform shows the success toast and closes it.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(ShareTribalGroupActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShareTribalGroupActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        // Failures and cancels only show a toast, leaving the screen open so the user can pick a
        // platform again.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareTribalGroupActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareTribalGroupActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Passes every activity result on to UMShareAPI, which uses it to complete share flows that
     * return to this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
