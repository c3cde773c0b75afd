/*
 * Handles a download broadcast whose data URI names a download: it looks up the record through
 * DownloadUtils and, when the stored state is 8, saves the current time with that URI in shared
 * preferences; any other state brings a failure toast. getParams separately builds a JSON request
 * body for a game version, adding the user id only when a signed-in user has one.
 */
package com.renledex.browser.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.newfram.model.IUser;
import com.renledex.browser.newfram.model.UserMaker;
import com.renledex.providers.DownLoadBean;
import com.renledex.providers.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadReceive extends BroadcastReceiver {

    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens when the intent or its data is null, or when the lookup finds no record.
        if (intent != null && intent.getData() != null) {
            DownLoadBean downloadInfo = DownloadUtils.queryDownloadInfo(context, intent.getData());
            if (downloadInfo != null) {
                if( downloadInfo.getStates() == 8){
                    // Stored value is the current milliseconds, two dashes, then the intent's data
                    // string, under is_download_success in the dashou_default file.
                    SPUtils.setStringPreference(context,"dashou_default","is_download_success",System.currentTimeMillis()+"--"+intent.getDataString());
                }else {
                    String title = downloadInfo.getTitle();
                    // A null or empty title becomes "" so the toast does not start with "null".
                    if( TextUtils.isEmpty(title) ){
                        title = "";
                    }
                    // Codes 1001 and 1006 get a fixed storage message; any other code shows the
                    // title followed by the failure string resource.
                    long code = DownloadUtils.getErrorCode(downloadInfo.getOr_states());
                    if ( code == 1001 || code == 1006 ){
                        CommonUtils.showToast(context, "下载失败，存储空间不足，请清理");
                    }else {
                        CommonUtils.showToast(context, title + context.getResources().getString(R.string.toast_download_fail));
                    }
                }
            }
        }
    }


    /**
     * time is in seconds (milliseconds / 1000); uid is added only for a user with a non-empty id,
     * and null is returned only if a put throws.
     */
    public JSONObject getParams(int version_id,String game_id){
        IUser user = UserMaker.getCurrentUser();
        JSONObject params;
        if( user != null && !TextUtils.isEmpty(user.getOfficeUid())){
            try {
                params = new JSONObject();
                params.put("uid", user.getOfficeUid());
                params.put("device", DeviceUtils.getUniqueId(Game7724Application.context));
                params.put("time", System.currentTimeMillis()/1000);
                params.put("version_id", version_id);
                params.put("game_id", game_id);
                return params;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                params = new JSONObject();
                params.put("device", DeviceUtils.getUniqueId(Game7724Application.context));
                params.put("time",System.currentTimeMillis()/1000);
                params.put("version_id", version_id);
                params.put("game_id", game_id);
                return params;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
