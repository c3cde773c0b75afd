/*
 * Wraps the Sina Weibo profile map from the social login and serves IUser values from it. Each
 * getter looks up one fixed key and returns null when the map is null or the key is absent.
 * composeSpecifyData and getParams both build a login payload from the same getters, and getParams
 * also adds a token. The setters store into public fields that none of these getters read, so a
 * set value does not change what the getters return.
 */
package com.renledex.browser.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博用户
 */
public class SinaUser extends BaseUser {
    /**
     * May be null; every lookup checks for that before calling containsKey.
     */
    Map<String, String> info;
    SHARE_MEDIA media;

    public SinaUser(SHARE_MEDIA media, Map<String, String> info) {
        this.info = info;
        this.media = media;
    }

    @Override
    public String getScreenName() {
        return info != null && info.containsKey("screen_name") ? info.get("screen_name") : null;
    }

    @Override
    public String getProfileImageUrl() {
        return info != null && info.containsKey("profile_image_url") ? info.get("profile_image_url") : null;
    }

    @Override
    public String getDescription() {
        return info != null && info.containsKey("description") ? info.get("description") : null;
    }

    @Override
    public String getLocation() {
        return info != null && info.containsKey("location") ? info.get("location") : null;
    }

    @Override
    public boolean isMan() {
        // Only a gender of exactly "1" counts as male; a null map or a missing key defaults to
        // true, while "2" or "0" gives false.
        return info != null && info.containsKey("gender") ? info.get("gender").equals("1") : true;
    }

    @Override
    public String getUid() {
        return info != null && info.containsKey("uid") ? info.get("uid") : null;
    }

    @Override
    public SHARE_MEDIA getThirdPlatorm() {
        return this.media;
    }


    public String getAccessToken() {
        return info != null && info.containsKey("access_token") ? info.get("access_token") : null;
    }

    public String getFavouritesCount() {
        return info != null && info.containsKey("favourites_count") ? info.get("favourites_count") : null;
    }

    public String getStatusesCount() {
        return info != null && info.containsKey("statuses_count") ? info.get("statuses_count") : null;
    }

    public String getFriendsCount() {
        return info != null && info.containsKey("friends_count") ? info.get("friends_count") : null;
    }

    @Override
    public Map<String, String> composeSpecifyData() {
        Map<String, String> specifyMap = new HashMap<>();
        specifyMap.put("type", TYPE_WEIBO);
        specifyMap.put("img", getProfileImageUrl());

        // Maps the boolean back to "1" or "2", so a missing gender is sent as "1" and gender "0"
        // as "2".
        specifyMap.put("sex", isMan() ? "1" : "2");

        specifyMap.put("nickname", getScreenName());
        specifyMap.put("openid", getUid());
        return specifyMap;
    }

    @Override
    public JSONObject getParams() {
        try {
            // JSONObject.put with a null value removes the key, so a missing uid or token leaves
            // openid or token out instead of sending null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", TYPE_WEIBO);
            jsonObject.put("img", getProfileImageUrl());

            jsonObject.put("sex", isMan() ? "1" : "2");

            jsonObject.put("nickname", getScreenName());
            jsonObject.put("openid", getUid());
            jsonObject.put("token", getToken());
            return jsonObject;
        } catch (JSONException e) {
            // Returns null after a JSONException, so callers must handle a null payload.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUserName() {
        return info != null && info.containsKey("username") ? info.get("username") : null;
    }

    @Override
    public String getPassword() {
        return info != null && info.containsKey("password") ? info.get("password") : null;
    }

    @Override
    public String getImg() {
        return info != null && info.containsKey("img") ? info.get("img") : null;
    }

    @Override
    public String getNickname() {
        return info != null && info.containsKey("nickname") ? info.get("nickname") : null;
    }

    /**
     * Filled only by the setters below; the getters above read the info map instead.
     */
    public String password;
    public String img;
    public String username;
    public String nickname;
    public String token;

    @Override
    public void setPassword(String pwd) {
        this.password = pwd;
    }

    @Override
    public void setImg(String img) {

        this.img = img;

    }

    @Override
    public void setNickname(String nickname) {

        this.nickname = nickname;

    }

    @Override
    public void setUserName(String username) {

        this.username = username;

    }

    @Override
    public String getToken() {
        // The token is the refresh_token entry, not access_token.
        return info != null && info.containsKey("refresh_token") ? info.get("refresh_token") : null;
    }

}
