/*
 * Shares a title, text, link and image through the Umeng social SDK to one chosen platform and
 * reports the outcome in a toast. The public method fills in defaults and works out the image. A
 * remote image is first loaded as a bitmap through Glide, and both paths then hand a ready UMImage
 * to the private overload, which builds and fires the ShareAction. With a remote image, sharing
 * starts only once Glide delivers the bitmap or reports a failure.
 */
package com.renledex.browser.game7724.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.browser.R;
import com.renledex.browser.game7724.share.ShareActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享
 */
public class UmengConf {

    /**
     * Shares to platform. Empty title, content or url fall back to ShareActivity's defaults; the
     * image is the one at imgUrl once loaded, or the launcher icon when there is none.
     */
    public static void share(final SHARE_MEDIA platform, final Activity activity, String title, String content,
                             String url, String imgUrl) {
        // The defaults are resolved once into final locals so the Glide callbacks below can
        // capture them, since the parameters themselves are not final.
        final String shareTitle = TextUtils.isEmpty(title) ? ShareActivity.TITLE : title;
        final String shareContent = TextUtils.isEmpty(content) ? ShareActivity.CONTENT : content;
        final String shareUrl = TextUtils.isEmpty(url) ? ShareActivity.URL : url;
        if (TextUtils.isEmpty(imgUrl)) {
            share(platform, activity, shareTitle, shareContent, shareUrl, new UMImage(activity, R.drawable.ic_launcher));
        } else {
            // Glide.with(activity) ties the load to the activity's lifecycle, so if the activity
            // is finished before the image arrives, neither callback may run and nothing is
            // shared.
            Glide.with(activity).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    share(platform, activity, shareTitle, shareContent, shareUrl, new UMImage(activity, resource));
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed download still shares, falling back to the launcher icon just as an
                    // empty imgUrl does.
                    share(platform, activity, shareTitle, shareContent, shareUrl, new UMImage(activity, R.drawable.ic_launcher));
                }
            });
        }
    }

    private static void share(SHARE_MEDIA platform, final Activity activity, String title, String content,
                              String url, UMImage image) {
        // Each callback only shows a short toast prefixed with the platform enum's name; the
        // caller gets nothing back and learns of the outcome only through these toasts.
        new ShareAction(activity)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
