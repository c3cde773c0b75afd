/*
 * Contract for a signed-in user, whether the login came from a third-party platform or from an
 * account. It covers profile data, login credentials, request parameters built from the profile,
 * and a stored uid/key pair. It extends Serializable, so implementations can be passed as a
 * Serializable extra, and BaseUser gives a shared implementation of the uid/key methods.
 */
package com.renledex.browser.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public interface IUser extends Serializable {

    /**
     * Request body as a JSON object; QQUser returns null if building it throws.
     */
    JSONObject getParams();

    String getUserName();

    String getPassword();

    String getImg();

    String getToken();

    String getNickname();

    String getScreenName();

    String getProfileImageUrl();

    String getDescription();

    String getLocation();

    /**
     * QQUser answers true when no gender is known.
     */
    boolean isMan();

    void setPassword(String password);

    void setImg(String img);

    void setNickname(String nickname);

    void setUserName(String username);

    /**
     * Request parameters as a string map; QQUser fills it with the same keys as getParams except
     * token.
     */
    Map<String, String> composeSpecifyData();

    String getUid();

    /**
     * The third-party platform the login came from, as a Umeng socialize SHARE_MEDIA value.
     */
    SHARE_MEDIA getThirdPlatorm();

    String getOfficeUid();

    /**
     * Persists the pair so getOfficeUid and getUserKey can return it later.
     */
    boolean saveOfficeUidAndKey(String uid, String key);

    String getUserKey();
}
