/*
 * Describes a logged-in user as profile fields, an official uid and user key, and the third-party
 * platform used to log in. It extends Serializable, and UserMaker.getCurrentUser restores the
 * current user from a local file, keeping the object only when it is an IUser.
 */
package com.renledex.browser.newfram.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

public interface IUser extends Serializable {

    public String getLocation(); // 所在地
    public String getUid();  	 // uid
    public boolean isMan();      // true表示男
    public String getUserKey();
    public String getScreenName(); // 名称
    public String getDescription(); // 用户签名
    public String getProfileImageUrl(); // 头像图片地址
    public Map<String,String> composeSpecifyData();

    public String getOfficeUid(); // 官方用户序号

    /***
     * 设置OfficeUid和userKey
     * @param OfficeUid
     * @param userKey
     * @return
     */
    boolean saveOfficeUidAndKey(String OfficeUid,String userKey);

    public void setProfileImageUrl(String profileImageUrl) ;

    public void setScreenName(String screenName);

    //获取当前用户登录时候的第三方平台
    SHARE_MEDIA getThirdPlatorm();
}
