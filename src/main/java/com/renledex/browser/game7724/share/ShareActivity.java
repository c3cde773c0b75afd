/*
 * Shows a share panel that sends text, an image, a title and a target link to a social platform
 * through the Umeng share SDK. onCreate reads the four values from the launching Intent, replaces
 * empty ones with the class defaults, and wires each panel button to build a ShareAction for one
 * SHARE_MEDIA platform. Every share action reports to umShareListener, which toasts the outcome
 * and, on success, posts a statistics request and usually closes the activity. onActivityResult
 * hands results to UMShareAPI so the SDK can finish flows that return through this activity.
 */
package com.renledex.browser.game7724.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.FeedbackModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import org.kymjs.kjframe.http.HttpParams;

public class ShareActivity extends AppCompatActivity {

    /**
     * Intent extra keys a caller fills before starting this activity; an empty or missing text,
     * title or url falls back to CONTENT, TITLE or URL, and a missing picture falls back to the
     * launcher icon.
     */
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_PIC = "KEY_PIC";
    public static final String KEY_URL = "KEY_URL";
    /**
     * Default share text used when KEY_CONTENT is empty or absent.
     */
    public static final String CONTENT = "你想要的游戏7724都有，赶快来吧！";
    public static final String URL = AppConf.server("http://www.game-site.example?flag=open208");
    public static final String TITLE = "7724在线游戏";

    /**
     * Image attached by every platform button except SMS; onCreate assigns it again before any
     * button can be clicked, and the Glide callback may replace it later.
     */
    UMImage image = new UMImage(this, R.drawable.ic_launcher);
    String shareContent;
    String title;
    String url;
    /**
     * Bitmap loaded from KEY_PIC; only the Glide callback sets it, so it stays null when no
     * picture is given or loading never delivers.
     */
    Bitmap bt;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        // getStringExtra gives null for an absent key; the TextUtils.isEmpty checks below treat
        // null and an empty string alike.
        shareContent = getIntent().getStringExtra(KEY_CONTENT);
        url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        String logo = getIntent().getStringExtra(KEY_PIC);
        // Loads the picture asynchronously; onResourceReady runs only once the bitmap is
        // delivered, so the buttons share whatever image holds at click time.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(this).load(logo)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                           // A null result is ignored, so image keeps its earlier value.
                           if (resource!=null) {
                               bt = resource;
                               image = new UMImage(ShareActivity.this, bt);
                           }
                        }
                    });
        }

        // Uses bt as it stands at this point, falling back to the launcher icon; a bitmap that
        // arrives later is applied by the Glide target above instead.
        if (bt!=null) {
            image = new UMImage(this, bt);
        } else {
            image = new UMImage(this, R.drawable.ic_launcher);
        }

        // Each fallback covers both a missing extra and an empty string; for example an empty
        // KEY_TITLE extra gives TITLE.
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = CONTENT;
        }
        if (TextUtils.isEmpty(title)) {
            title = TITLE;
        }
        if (TextUtils.isEmpty(url)) {
            url = URL;
        }
        // Each platform listener builds a fresh ShareAction on click, so it reads the current
        // text, image, title and url; mostly only the SHARE_MEDIA constant differs between them.
        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withText(shareContent);
                shareAction.withMedia(image);
                shareAction.withTitle(title);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        // Same as the other platform buttons, except that withTitle receives shareContent rather
        // than title.
        findViewById(R.id.share_friendship_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withText(shareContent);
                shareAction.withMedia(image);
                shareAction.withTitle(shareContent);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        findViewById(R.id.share_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withText(shareContent);
                shareAction.withMedia(image);
                shareAction.withTitle(title);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        findViewById(R.id.share_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withText(shareContent);
                shareAction.withMedia(image);
                shareAction.withTitle(title);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        findViewById(R.id.share_qzone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withText(shareContent);
                shareAction.withMedia(image);
                shareAction.withTitle(title);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        findViewById(R.id.share_mess_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMS gets plain text only, with no media: app name, two spaces, content, then
                // url. For example, content "A" and url "U" give "<app_name>  AU".
                String smsContent=getResources().getString(R.string.app_name)+"  "+shareContent+url;
                ShareAction shareAction=  new ShareAction(ShareActivity.this);
                shareAction.withText(smsContent);
                shareAction.withTitle(title);
                shareAction.withTargetUrl(url);
                shareAction.setPlatform(SHARE_MEDIA.SMS).setCallback(umShareListener).share();
            }
        });
        // Both the cancel button and the content area close the panel without sharing.
        findViewById(R.id.share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives every activity result to the share SDK so it can complete share flows that come
        // back through this activity and report them to umShareListener.
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by all six share buttons; onResult counts the share through shareStatistics before
     * showing its toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            shareStatistics(platform);
            // Compares the enum name as a string: WEIXIN_FAVORITE toasts a saved message and
            // leaves the panel open, any other platform toasts success and finishes.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(ShareActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(ShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure and cancel only toast; the panel stays open and no statistics request is
            // sent, so the user can try another platform.
            Toast.makeText(ShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    // 分享统计：微信及朋友圈记1，QQ及QQ空间记2，新浪记3，其它记4
    private void shareStatistics(SHARE_MEDIA platform) {
        // Builds the POST body; uid and Uname are added only for a logged-in user, so an anonymous
        // share sends just source.
        HttpParams params = new HttpParams();
        if (UserInfo.isLogin()) {
            IUser user = UserInfo.getCurrentUser();
            params.put("uid", user.getUid());
            params.put("Uname", user.getUserName());
        }
        // Matches by name(); for example QZONE gives source "2", while SMS reaches the final
        // branch and gives "4".
        if (platform.name().equals(SHARE_MEDIA.WEIXIN.name()) || platform.name().equals(SHARE_MEDIA.WEIXIN_CIRCLE.name())) {
            params.put("source", "1");
        } else if (platform.name().equals(SHARE_MEDIA.QQ.name()) || platform.name().equals(SHARE_MEDIA.QZONE.name())) {
            params.put("source", "2");
        } else if (platform.name().equals(SHARE_MEDIA.SINA.name())) {
            params.put("source", "3");
        } else {
            params.put("source", "4");
        }
        // The reply is parsed as FeedbackModel, but doFinish does nothing with it, so the outcome
        // of the count never affects the share flow.
        DasHttp.post(this, AppConf.URL_SHARE_STAITISTICS, params, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean isUseCache, FeedbackModel o) {

            }
        });
    }
}
