/*
 * Wraps a login response of code, msg and a nested Data record, and serves the IUser values from
 * that record. Each account getter returns null when data is null, and each setter except
 * setPassword does nothing in that case. The password is kept on the outer object, so it can be
 * set and read even without data. Methods for profile, platform and payload data return null or
 * false.
 */
package com.renledex.browser.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

/**
 * @包名 com.renledex.browser.game7724.model
 */
public class UserLoginNewModel implements IUser {
    /**
     * Held outside Data, so setPassword works even when the response had no data.
     */
    public String password;
    private int code;
    private String msg;
    private Data data;


    public int getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String getScreenName() {
        // The screen name is the same value as the username.
        if (getData() != null) {
            return getData().username;
        }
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
        // Always false, since Data carries no gender.
        return false;
    }

    @Override
    public String getUid() {
        if (getData() != null) {
            return getData().uid;
        }
        return null;
    }

    @Override
    public SHARE_MEDIA getThirdPlatorm() {
        return null;
    }

    @Override
    public Map<String, String> composeSpecifyData() {
        return null;
    }

    @Override
    public JSONObject getParams() {
        return null;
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
        return null;
    }

    @Override
    public String getUserName() {
        if (getData() != null) {
            return getData().username;
        }
        return null;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getImg() {
        if (getData() != null) {
            return getData().img;
        }
        return null;
    }

    @Override
    public String getNickname() {
        if (getData() != null) {
            return getData().nickname;
        }
        return null;
    }

    @Override
    public String getToken() {
        if (getData() != null) {
            // The token comes from the response's data record; without data there is no token.
            return getData().token;
        }
        return null;
    }

    @Override
    public void setUserName(String name) {
        if (getData() != null)
            getData().username = name;
    }

    @Override
    public void setPassword(String pwd) {
        this.password = pwd;
    }

    @Override
    public void setImg(String img) {
        if (getData() != null)
            getData().img = img;
    }


    @Override
    public void setNickname(String nickname) {
        if (getData() != null)
            getData().nickname = nickname;
    }


    /**
     * Serializable, so this nested record can be written out with Java serialization.
     */
    public static class Data implements Serializable {

        public String uid;
        public String username;
        public String nickname;
        public String img;
        public String token;

    }
}
