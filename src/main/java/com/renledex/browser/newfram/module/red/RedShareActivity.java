/*
 * Share screen that reads its settings from the launching intent and sends them through the UMeng
 * share SDK to WeChat, WeChat Moments, Sina Weibo, QQ and Qzone. For type 1 it builds a poster
 * bitmap from a background, a QR frame, the current user's avatar and nickname, the formatted
 * amount and a QR code of the share url. It draws the poster once right away and again when the
 * avatar finishes loading. For other types it may swap in a remote logo as the share image. Each
 * button reads the shared fields type, image, title, shareContent and url when clicked, and
 * umShareListener closes the screen or reports failure depending on type.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.Hashtable;

public class RedShareActivity extends MvpActivity<RedSharePresenter> {
    /**
     * Media attached to every share. The logo callback, the type-1 branch and setShareImageView
     * all replace it, so a click sends whichever one was assigned last.
     */
    UMImage image = new UMImage(this, R.drawable.ic_launcher);
    /**
     * Bitmap being built for the poster. Each watermark call returns a new bitmap that is stored
     * back here, so the stamps add up.
     */
    Bitmap bt;
    float money;
    /**
     * Share mode from KEY_TYPE, default 0. Type 0 shares text, title and link. Type 1 builds the
     * poster and changes how results are reported. Other values send only the image on WeChat,
     * Moments and QQ.
     */
    int type;
    String title;
    String shareContent;
    String url;
    /**
     * Fallbacks used when the intent leaves content, title or url empty.
     */
    public static final String CONTENT = "赶快扫码加入我的队伍";
    public static final String TITLE = "我在7724抢红包，快来和我一起玩吧！";
    public static final String URL = "http://www.redpacket.example?flag=open208";

    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_MONEY = "KEY_MONEY";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_PIC = "KEY_PIC";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_share_activity);
        // Missing extras read as 0 for type and money and as null for the strings; the defaults
        // further down fill in the strings.
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        money = getIntent().getFloatExtra(KEY_MONEY, 0);
        shareContent = getIntent().getStringExtra(KEY_CONTENT);
        url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        // Only non-poster shares use a remote logo. Glide delivers it asynchronously, so image is
        // replaced only if the load finishes before a button is pressed.
        if (type != 1) {
            String logo = getIntent().getStringExtra(KEY_PIC);
            if (!TextUtils.isEmpty(logo)) {
                Glide.with(this).load(logo)
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            bt = resource;
                            image = new UMImage(mActivity, bt);
                        }
                    }
                });
            }
        }
        // This is checked right after the logo request is queued. Before this point, bt can only
        // have been set by that logo callback.
        if (bt != null) {
            image = new UMImage(this, bt);
        } else {

            // The progress bar is only looked up on this path; setShareImageView hides it once the
            // poster is done.
            mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
            image = new UMImage(this, R.drawable.ic_launcher);
            if (type == 1) {
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.bg_share);
                // Scales the background to the full screen width and 90% of the height; a
                // 1080x1920 screen gives 1080x1728.
                bmp = ImageUtils.compressByScale(bmp, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - ScreenUtils.getScreenHeight() / 10);
                Bitmap codeBt = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.bg_qr_code);
                // The QR frame is a width/3+20 square placed at (width/3-20, height/2-30). On
                // 1080x1920 that is 380 px at (340, 930), leaving a 10 px border around the 360 px
                // QR code stamped later at (350, 940).
                codeBt = ImageUtils.compressByScale(codeBt, ScreenUtils.getScreenWidth() / 3 + 20, ScreenUtils.getScreenWidth() / 3 + 20);
                bt = ImageUtils.addImageWatermark(bmp, codeBt, ScreenUtils.getScreenWidth() / 3 - 20, ScreenUtils.getScreenHeight() / 2 - 30, 255);
                final IUser user = UserInfo.getCurrentUser();
                // The amount always shows two decimals: 3.5 becomes 3.50 and 12 becomes 12.00.
                DecimalFormat fnum = new DecimalFormat("0.00");
                final String moneyStr = "" + fnum.format(money);
                // Without a current user the poster gets no avatar, text or QR code, and
                // setShareImageView, which hides the progress bar, is never called.
                if (user != null) {
                    // Draws the poster once right away with the launcher icon as the avatar. The
                    // callback below repeats every stamp with the real avatar at the same
                    // coordinates, drawing on top of this first result.
                    setShareImageView(null, user, moneyStr);
                    Glide.with(mActivity).load(user.getImg())
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            setShareImageView(resource, user, moneyStr);
                        }
                    });
                }
            }
        }

        if (TextUtils.isEmpty(shareContent)) {
            shareContent = CONTENT;
        }
        if (TextUtils.isEmpty(title)) {
            title = TITLE;
        }
        if (TextUtils.isEmpty(url)) {
            url = URL;
        }
        // For type 0, WeChat sends a link card with text, title, url and image; any other type
        // sends the image alone.
        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    new ShareAction(mActivity)
                            .withText(shareContent)
                            .withMedia(image)
                            .withTitle(title)
                            .withTargetUrl(url)
                            .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                } else {
                    ShareAction shareAction = new ShareAction(mActivity);
                    shareAction
                            .withMedia(image)
                            .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                }



            }
        });
        findViewById(R.id.share_friendship_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    ShareAction shareAction = new ShareAction(mActivity);
                    shareAction
                            .withText(shareContent)
                            .withMedia(image)
                            .withTitle(shareContent)
                            .withTargetUrl(url)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).share();
                } else {
                    ShareAction shareAction = new ShareAction(mActivity);
                    shareAction
                            .withMedia(image)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).share();
                }

            }
        });
        // Sina and Qzone ignore type and always send the link form.
        findViewById(R.id.share_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(mActivity)
                        .withText(shareContent)
                        .withMedia(image)
                        .withTitle(title)
                        .withTargetUrl(url)
                        .setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });
        findViewById(R.id.share_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type == 0) {
                    new ShareAction(mActivity)
                            .withText(shareContent)
                            .withMedia(image)
                            .withTitle(title)
                            .withTargetUrl(url)
                            .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                } else {
                    ShareAction shareAction = new ShareAction(mActivity);
                    shareAction
                            .withMedia(image)
                            .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                }
            }
        });
        findViewById(R.id.share_qzone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(mActivity)
                        .withText(shareContent)
                        .withMedia(image)
                        .withTitle(title)
                        .withTargetUrl(url)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
            }
        });
    }

    /**
     * Draws the poster on top of the current bt, which must already hold the background set in
     * onCreate. resource is the avatar, or null to use the launcher icon. Positions come from the
     * screen size; on 1080x1920 the avatar is 154 px square at (463, 465).
     */
    private void setShareImageView(Bitmap resource, IUser user, String moneyStr) {
        if (resource == null) {
            resource = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
        }
        resource = ImageUtils.toRoundBitmap(ImageUtils.compressByScale(resource, ScreenUtils.getScreenWidth() / 7, ScreenUtils.getScreenWidth() / 7));
        bt = ImageUtils.addImageWatermark(bt, resource, ScreenUtils.getScreenWidth() / 2 - ScreenUtils.getScreenWidth() / 14, ScreenUtils.getScreenHeight() / 4 - 15, 255);
        // The nickname is centred under the avatar; on 1080x1920 its baseline y is 480 + 154 - 5 =
        // 629.
        bt = ImageUtils.addTextWatermarkCenter(bt, user.getNickname(), ScreenUtils.getScreenWidth() / 22, Color.parseColor("#594036"),
                ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 4 + ScreenUtils.getScreenWidth() / 7 - 5, false);
        bt = ImageUtils.addTextWatermarkCenter(bt, "快来和我一起玩吧", ScreenUtils.getScreenWidth() / 15, Color.parseColor("#594036"),
                ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 4 + ScreenUtils.getScreenWidth() / 7 + ScreenUtils.getScreenWidth() / 15, false);
        bt = ImageUtils.addTextWatermark(bt, "我已经抢了", ScreenUtils.getScreenWidth() / 20, Color.parseColor("#594036"),
                ScreenUtils.getScreenWidth() / 6 + 10, ScreenUtils.getScreenHeight() / 4 + ScreenUtils.getScreenWidth() / 7 + ScreenUtils.getScreenWidth() / 6);
        // The amount is drawn in red; on width 1080 its x is 135 + 360 - 27 = 468.
        bt = ImageUtils.addTextWatermark(bt, moneyStr, ScreenUtils.getScreenWidth() / 16, Color.RED,
                ScreenUtils.getScreenWidth() / 8 + ScreenUtils.getScreenWidth() / 3 - ScreenUtils.getScreenWidth() / 40, ScreenUtils.getScreenHeight() / 4 + ScreenUtils.getScreenWidth() / 7 + ScreenUtils.getScreenWidth() / 6 - ScreenUtils.getScreenWidth() / 60);
        // The x position moves right by width/23 for each character of moneyStr so the suffix
        // follows the amount. For "3.50" on width 1080: 154 + 270 + 4*1080/23 = 154 + 270 + 187 =
        // 611.
        bt = ImageUtils.addTextWatermark(bt, "元红包啦", ScreenUtils.getScreenWidth() / 20, Color.parseColor("#594036"),
                ScreenUtils.getScreenWidth() / 7 + ScreenUtils.getScreenWidth() / 4 + moneyStr.length() * ScreenUtils.getScreenWidth() / 23, ScreenUtils.getScreenHeight() / 4 + ScreenUtils.getScreenWidth() / 7 + ScreenUtils.getScreenWidth() / 6);
        // Falls back to URL here because the first call runs before onCreate fills in the default
        // url.
        resource = encodeAsBitmap(TextUtils.isEmpty(url) ? URL : url);
        // If encoding fails, image and the ImageView keep their previous values, but the progress
        // bar is still hidden below.
        if (resource != null) {
            resource = ImageUtils.scale(resource, ScreenUtils.getScreenWidth() / 3, ScreenUtils.getScreenWidth() / 3);
            bt = ImageUtils.addImageWatermark(bt, resource, ScreenUtils.getScreenWidth() / 3 - 10, ScreenUtils.getScreenHeight() / 2 - 20, 255);
            bt = ImageUtils.addTextWatermarkCenter(bt, "好友越多，抢的越多", ScreenUtils.getScreenWidth() / 20, Color.parseColor("#594036"),
                    ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2 + ScreenUtils.getScreenWidth() / 3 + ScreenUtils.getScreenWidth() / 38, false);
            // Only at this point does the finished poster become the share image and appear on
            // screen.
            image = new UMImage(mActivity, bt);

            ImageView img = (ImageView) findViewById(R.id.img);
            img.setImageBitmap(bt);
        }
        mCircleProgressBar.setVisibility(View.GONE);

    }

    /**
     * Shared callback for every button; type decides whether results go back to the caller or show
     * as toasts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // WEIXIN_FAVORITE results only show a toast and leave the screen open.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Poster shares report success to the caller through RESULT_OK, with no toast.
                if (type == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(mActivity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failed poster share opens RedShareFailActivity while this screen stays open; other
            // types only show a toast.
            if (type == 1) {
                startActivity(new Intent(mActivity, RedShareFailActivity.class));
            } else {
                Toast.makeText(mActivity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling is handled the same way as an error.
            if (type == 1) {
                startActivity(new Intent(mActivity, RedShareFailActivity.class));
            } else {
                Toast.makeText(mActivity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the UMeng SDK so that platforms which answer through an
        // activity result can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected RedSharePresenter createPresenter() {
        return null;
    }


    /**
     * Renders content as a square QR code, width/3 pixels per side, using UTF-8 and no quiet-zone
     * margin. It returns null if encoding throws.
     */
    private Bitmap encodeAsBitmap(String content) {
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix result = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, ScreenUtils.getScreenWidth() / 3, ScreenUtils.getScreenWidth() / 3, hints);
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row, so module (x, y) goes to index y*w + x; for
                    // example, (5, 2) in a 360-wide matrix is index 725.
                    pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
        }
        // Still null after a WriterException, which is printed, or an IllegalArgumentException,
        // which is silently ignored.
        return bitmap;
    }
}
