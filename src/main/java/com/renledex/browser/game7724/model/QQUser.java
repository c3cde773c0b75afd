/*
 * IUser for a login through a third-party platform, built from the platform's SHARE_MEDIA value
 * and the map of profile fields it returned. Each profile getter looks up one key in that map and
 * returns null, or a fixed default, when the map is null or lacks the key. username, password, img
 * and nickname can be overridden through setters, and the getters prefer a non-null local value
 * over the map. composeSpecifyData and getParams turn the profile into request parameters with
 * type TYPE_QQ; only getParams adds the token.
 */
package com.renledex.browser.game7724.model;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQUser extends BaseUser{

	/**
	 * Profile fields as returned by the platform; may be null, which every lookup below checks
	 * before reading.
	 */
	Map<String, String> info;
	SHARE_MEDIA media;

	public String username;
	public String password;
	public String img;
	public String token;
	public String nickname;

	public QQUser(SHARE_MEDIA media, Map<String, String> info) {
		this.info = info;
		this.media = media;
	}

	@Override
	public String getScreenName() {
		// The containsKey check lets a missing key and a null map give the same result, null.
		return (null == info || !info.containsKey("screen_name")) ? null
				: info.get("screen_name");
	}

	@Override
	public String getProfileImageUrl() {
		return (null == info || !info.containsKey("profile_image_url")) ? null
				: info.get("profile_image_url");
	}

	@Override
	public String getDescription() {
		return (null == info || !info.containsKey("description")) ? null
				: info.get("description");
	}

	@Override
	public String getLocation() {
		// Builds "province  city" with two spaces: province "A" and city "B" give "A  B", only
		// city "B" gives "B", and neither key gives "".
		String location = "";
		if (null != info && info.containsKey("province")) {
			location += info.get("province");
		}
		// The separator is added only after a non-empty province, so a missing province leaves no
		// leading spaces before the city.
		if (!TextUtils.isEmpty(location)) {
			location += "  ";
		}
		if (null != info && info.containsKey("city")) {
			location += info.get("city");
		}
		return location;
	}

	@Override
	public boolean isMan() {
		// With no gender key the user counts as male; otherwise the stored value must equal the
		// literal string "男" exactly.
		return (null == info || !info.containsKey("gender")) ? true
				: "男".equals(info.get("gender"));
	}

	@Override
	public String getUid() {
		return (null == info || !info.containsKey("uid")) ? null
				: info.get("uid");
	}

	@Override
	public SHARE_MEDIA getThirdPlatorm() {
		return media;
	}

	public String getMsg() {
		return (null == info || !info.containsKey("msg")) ? null
				: info.get("msg");
	}

	public boolean isVip(){
		// True only when the stored value is exactly the string "1".
		return (null == info || !info.containsKey("vip")) ? false : info.get("vip").equals("1");
	}

	public int getLevel(){
		// Returns 0 when the key is absent; a stored value that is not a decimal integer makes
		// Integer.valueOf throw NumberFormatException.
		return (null == info || !info.containsKey("level")) ? 0 : Integer.valueOf(info.get("level"));
	}

	public boolean isYellowYearVip(){
		return (null == info || !info.containsKey("is_yellow_year_vip")) ? false : info.get("is_yellow_year_vip").equals("1");
	}

	@Override
	public Map<String, String> composeSpecifyData() {
		// A HashMap keeps null values, so a missing image URL or screen name still appears here as
		// a key mapped to null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", TYPE_QQ);// 0 为QQ
		params.put("img", getProfileImageUrl());
		params.put("sex", isMan() ? "1" : "2");// 性别 1为男 2为女
		params.put("nickname", getScreenName());
		return params;
	}

	@Override
	public JSONObject getParams() {
		try {
			// JSONObject.put with a null value removes the key, so a missing image, screen name or
			// token is left out of the JSON instead of being sent as null.
			JSONObject params = new JSONObject();
			params.put("type", TYPE_QQ);// 0 为QQ
			params.put("img", getProfileImageUrl());
			params.put("sex", isMan() ? "1" : "2");// 性别 1为男 2为女
			params.put("nickname", getScreenName());
			params.put("token", getToken());
			return params;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when building the JSON throws; callers get null instead of an exception.
		return null;
	}

	@Override
	public String getUserName() {
		// A value set through setUserName wins; the map's "username" entry is used only while the
		// field is still null.
		if (null != username) {
			return username;
		}
		return (null == info || !info.containsKey("username")) ? null : info.get("username");
	}

	@Override
	public String getPassword() {
		// Same precedence as getUserName: the field set by setPassword is returned before the
		// map's "password" entry.
		if (null != password) {
			return password;
		}
		return (null == info || !info.containsKey("password")) ? null : info.get("password");
	}

	@Override
	public String getImg() {
		// Note that getImg reads the "img" key, while getProfileImageUrl and the request
		// parameters use "profile_image_url".
		if (null != img) {
			return img;
		}
		return (null == info || !info.containsKey("img")) ? null : info.get("img");
	}

    @Override
    public String getNickname() {
        // For example, after setNickname("x") this returns "x" even if the map holds another
        // nickname.
        if (null != nickname) {
            return nickname;
        }
        return (null == info || !info.containsKey("nickname")) ? null : info.get("nickname");
    }

	@Override
	public String getToken() {
		// The token comes from the map's "refresh_token" entry.
		return (null == info || !info.containsKey("refresh_token")) ? null
				: info.get("refresh_token");
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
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

	/**
	 * Stores into the public token field.
	 */
	public void setToken(String token) {
		this.token = token;
	}

}
