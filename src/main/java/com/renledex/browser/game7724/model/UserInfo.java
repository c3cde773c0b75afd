package com.renledex.browser.game7724.model;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.FileUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 保存用户信息模型
 */
public class UserInfo {

    private static String encryptUserKey;// 内存中缓存的用户密钥

    /**
     * Cached current user; null means not yet loaded or logged out.
     */
    static IUser user;

    public static IUser getCurrentUser() {
        // Loaded lazily from the user file. While it stays null, each call reads the file again.
        if (user == null) {
            user = (IUser) FileUtil.readFromLocal(AppConf.getUserFileDirs(Game7724Application.context));
        }
        return user;
    }

    /**
     * 获取用户密码密钥
     *
     * @return
     */
    public static String getEncryptUserKey() {
        // Stays empty if no key is cached or UTF-8 encoding is reported unsupported.
        String encryptUserKeyEncode = "";
        if (encryptUserKey == null) {
            return encryptUserKeyEncode;
        }
        try {
            encryptUserKeyEncode = URLEncoder.encode(encryptUserKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encryptUserKeyEncode;
    }

    public static boolean isLogin() {
        IUser user = getCurrentUser();
        // Logged in requires both a stored user and a "username" cookie for USER_LOGIN_2.
        if (user != null) {
            Map<String, HttpCookie> cooks = CookiesUtils.getHttpCookies(Game7724Application.context, AppConf.USER_LOGIN_2);
            if (cooks != null && cooks.size() > 0) {
                return cooks.containsKey("username");
            }
        }
        return false;
    }

    /**
     * With null rawData or any other platform, the previously cached user is returned unchanged.
     * Nothing is written to disk here, and the platform's user does not become the current one.
     */
    public static IUser make(SHARE_MEDIA platorm, Map<String, String> rawData) {
        if (rawData != null) {
            if (platorm == SHARE_MEDIA.QQ) {
                return new QQUser(platorm, rawData);
            } else if (platorm == SHARE_MEDIA.SINA) {
                return new SinaUser(platorm, rawData);
            } else if (platorm == SHARE_MEDIA.WEIXIN) {
                return new WeiXinUser(platorm, rawData);
            }
        }
        return user;
    }

    /**
     * 请求到用户信息后，重新保存并读取用户
     *
     * @param user
     */
    public static IUser makeFinalUser(IUser user) {
        // Clears the cache and overwrites the file, then re-reads from disk; the red-dot snapshot
        // is kept. The returned object is the deserialized copy, not the argument.
        UserInfo.user = null;
        FileUtil.serialize2Local(user, AppConf.getUserFileDirs(Game7724Application.context));
        return getCurrentUser();
    }

    /**
     * 清除缓存用户信息
     */
    public static void quit() {
        user = null;
        // Logging out also deletes the red-dot file.
        FileUtil.delete(AppConf.getRedDotFileDirs(Game7724Application.context));
        File userInfoFile = new File(AppConf.getUserFileDirs(Game7724Application.context));
        if (userInfoFile != null && userInfoFile.isFile())
            userInfoFile.delete();
    }
}
