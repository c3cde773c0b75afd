/*
 * Implements IUser with plain public fields, as filled from a login response. Account values such
 * as username, password, img, nickname, token and uid are returned as stored. The profile and
 * third-party methods return null or false, since this kind of login has no platform data.
 * getUserKey returns the username.
 */
package com.renledex.browser.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

/**
 * @包名 com.renledex.browser.game7724.model
 */
public class UserLoginModel implements IUser {

    public String success;
    public String msg;
    public String username;
    public String password;
    public String img;
    public String token;
    public String uid;
    public String nickname;

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public String getProfileImageUrl() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public boolean isMan() {
        // Always false, since no gender is stored here.
        return false;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public SHARE_MEDIA getThirdPlatorm() {
        return null;
    }

    /**
     * Returns null, as does getParams, so code that builds a platform payload from an IUser must
     * check for null.
     */
    @Override
    public Map<String, String> composeSpecifyData() {
        return null;
    }

    @Override
    public JSONObject getParams() {
        return null;
    }

    @Override
    public String getUserName() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getImg() {
        return img;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public void setUserName(String name) {
        this.username = name;
    }

    @Override
    public void setPassword(String pwd) {
        this.password = pwd;
    }

    @Override
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Not part of IUser; it only sets the public msg field.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getOfficeUid() {
        return null;
    }

    @Override
    public boolean saveOfficeUidAndKey(String professionUid, String professionKey) {
        return false;
    }

    @Override
    public String getUserKey() {
        // The user key here is the username, unlike UserLoginNewModel, which returns null.
        return username;
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public void setUid(String uid){
        this.uid = uid;
    }
}
