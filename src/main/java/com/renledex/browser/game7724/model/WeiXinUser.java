/*
 * Wraps the WeChat profile map from the social login and serves IUser values from it. Most getters
 * look up one fixed key and return null when the map is null or the key is absent. getUserName,
 * getPassword, getImg and getNickname first return a value stored by the matching setter and fall
 * back to the map only when none is stored. The uid reported to callers is the unionid, while
 * openid has its own getter. composeSpecifyData and getParams build login payloads from these
 * getters.
 */
package com.renledex.browser.game7724.model;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信
 */
public class WeiXinUser extends BaseUser {
    Map<String, String> info;
    SHARE_MEDIA media;

    public WeiXinUser(SHARE_MEDIA media, Map<String, String> info) {

        this.info = info;
        this.media = media;
    }


    /**
     * Reads the same key as getUid, so both return the same value.
     */
    public String getUnionid() {
        return info != null && info.containsKey("unionid") ? info.get("unionid") : null;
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
		return null;
	}

    @Override
	public String getLocation() {
		// Joins province and city: "A" and "B" give "A  B", city alone gives "B", and neither
		// gives "" rather than null.
		String location = "";
		if (info != null && info.containsKey("province")) {
			location += info.get("province");
		}
		// The two-space separator is added only when the province added text, so a lone city has
		// no leading spaces.
		if (!TextUtils.isEmpty(location)) {
			location += "  ";
		}
		if (info != null && info.containsKey("city")) {
			location += info.get("city");
		}
		return location;
	}

    @Override
	public boolean isMan() {
		// Only sex "1" counts as male; a null map or a missing key defaults to true.
		return info != null && info.containsKey("sex") ? info.get("sex").equals("1") : true;
	}

    @Override
	public String getUid() {
		// The uid is the unionid, not the openid, so it stays the same across a user's
		// WeChat-linked apps.
		return info != null && info.containsKey("unionid") ? info.get("unionid") : null;
	}

	public String getOpenId() {
		return info != null && info.containsKey("openid") ? info.get("openid") : null;
	}

	@Override
	public SHARE_MEDIA getThirdPlatorm() {
		return media;
	}

	public String getLanague() {
		return info != null && info.containsKey("language") ? info.get("language") : null;
	}

    @Override
	public Map<String, String> composeSpecifyData() {
		// The map has no uid, openid or token, unlike getParams, which adds unionid and token.
		Map<String, String> specifyMap = new HashMap<>();
		specifyMap.put("type", TYPE_WEIXIN);
		specifyMap.put("img", getProfileImageUrl());

		specifyMap.put("sex", isMan() ? "1" : "2");

		specifyMap.put("nickname", getScreenName());
		return specifyMap;
	}

    @Override
    public JSONObject getParams() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", TYPE_WEIXIN);
            jsonObject.put("img", getProfileImageUrl());

            jsonObject.put("sex", isMan() ? "1" : "2");

            jsonObject.put("nickname", getScreenName());
            // JSONObject.put drops the key when the value is null, so a missing unionid or token
            // is left out.
            jsonObject.put("unionid", getUnionid());
            jsonObject.put("token", getToken());

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUserName(){
        // A username set through setUserName wins; the map's username is used only while the field
        // is null.
        String userName = username;
        if (userName == null && info != null && info.containsKey("username")){
            userName = info.get("username");
        }
        return userName;
    }
    @Override
    public String getPassword(){
        if (password != null) {
            return password;
        }
        return info != null && info.containsKey("password") ? info.get("password") : null;
    }
    @Override
    public String getImg(){
        if (img != null) {
            return img;
        }
        return info != null && info.containsKey("img") ? info.get("img") : null;
    }
    @Override
    public String getNickname(){
        if (nickname != null) {
            return nickname;
        }
        return info != null && info.containsKey("nickname") ? info.get("nickname") : null;
    }
    /**
     * These fields override the map values in the getters above; only token has no setter and is
     * not read.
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
        // The token is the refresh_token entry, not an access token.
        return info != null && info.containsKey("refresh_token") ? info.get("refresh_token") : null;
    }
}
