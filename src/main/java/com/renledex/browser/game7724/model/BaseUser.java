/*
 * Supplies the stored account identity shared by every IUser implementation and leaves the
 * remaining IUser methods to subclasses. The uid and key are persisted as string preferences under
 * the keys "uid" and "key", read and written through the application-wide context held in
 * Game7724Application.context. A value saved by saveOfficeUidAndKey is returned by later
 * getOfficeUid and getUserKey calls.
 */
package com.renledex.browser.game7724.model;

import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.utils.SharePreUtils;

public abstract class BaseUser implements IUser{
    /**
     * Platform type codes sent as the "type" parameter by subclasses; QQUser sends TYPE_QQ.
     */
    protected final String TYPE_QQ = "0";
    protected final String TYPE_WEIBO = "1";
    protected final String TYPE_WEIXIN = "2";

    @Override
    public String getOfficeUid() {
        return SharePreUtils.getStringPreference(Game7724Application.context, "uid");
    }

    @Override
    public boolean saveOfficeUidAndKey(String uid, String key) {
        SharePreUtils.setStringPreference(Game7724Application.context, "uid", uid);
        SharePreUtils.setStringPreference(Game7724Application.context, "key", key);
        return true;
    }

    @Override
    public String getUserKey() {
        return SharePreUtils.getStringPreference(Game7724Application.context, "key");
    }

}
