/*
 * Stand-in for the Umeng share SDK's sign-in: no platform is reached. doOauthVerify and
 * getPlatformInfo answer with the account configured for the stand-in, or call onError when none
 * is configured. The account is read from the class-path file umeng-account.properties (another
 * resource can be named with the system property "umeng.account") and from system properties
 * "umeng.account.<key>", which win over the file. Keys without a prefix serve every platform,
 * keys "<platform>.<key>" (platform as in SHARE_MEDIA, lower case: qq, sina, weixin) only that
 * platform; the keys are the profile fields the callers read (screen_name, profile_image_url,
 * gender, uid, openid, unionid, access_token, ...). Answers come on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {

    private static final String ACCOUNT_KEY = "umeng.account";
    private static final String ACCOUNT_FILE = "umeng-account.properties";
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTH, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * No platform screen is ever opened, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> account = readAccount(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account.isEmpty()) {
                    listener.onError(platform, action,
                            new IllegalStateException("no account configured for " + platform));
                } else {
                    listener.onComplete(platform, action, account);
                }
            }
        });
    }

    private static Map<String, String> readAccount(SHARE_MEDIA platform) {
        Properties props = new Properties();
        InputStream in = UMShareAPI.class.getClassLoader()
                .getResourceAsStream(System.getProperty(ACCOUNT_KEY, ACCOUNT_FILE));
        if (in != null) {
            try {
                props.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                props.clear();
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(ACCOUNT_KEY + ".")) {
                props.setProperty(name.substring(ACCOUNT_KEY.length() + 1), System.getProperty(name));
            }
        }
        String prefix = platform.name().toLowerCase(Locale.US) + ".";
        Map<String, String> account = new HashMap<String, String>();
        for (String key : props.stringPropertyNames()) {
            if (key.indexOf('.') < 0 && !account.containsKey(key)) {
                account.put(key, props.getProperty(key));
            } else if (key.startsWith(prefix)) {
                account.put(key.substring(prefix.length()), props.getProperty(key));
            }
        }
        return account;
    }
}
