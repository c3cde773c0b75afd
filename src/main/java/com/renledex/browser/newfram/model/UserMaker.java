package com.renledex.browser.newfram.model;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.utils.FileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 创建 IUser
 */
public class UserMaker {

    private static IUser user;

    private static String encryptUserKey;

    /**
     * 从本地获取 IUser
     *
     * @return
     */
    public static IUser getCurrentUser() {
        // The cached user is returned without re-reading the file. A missing or non-IUser file
        // leaves it null, and the next call tries again.
        if (user == null) {
            Object object = FileUtil.readFromLocal(
                    AppConf.getUserFileDirs(Game7724Application.context));
            if (object != null && object instanceof IUser) {
                user = (IUser) object;
            }
        }
        return user;
    }

    /**
     * 获取未经URL编码的userkey
     * @return
     */
    public static String getEncryptUserKeyUnEncode(){
        return encryptUserKey;
    }

    /**
     * 获取URL编码后的userkey
     *
     * @return URL编码后的userkey
     */
    public static String getEncryptUserKey() {
        try {
            // Escapes reserved characters, e.g. "a+b/c" becomes "a%2Bb%2Fc". A null key gives "".
            // Java always supports UTF-8, so the catch fallback is unreachable in practice.
            if (encryptUserKey == null) {
                return "";
            }
            return URLEncoder.encode(encryptUserKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
