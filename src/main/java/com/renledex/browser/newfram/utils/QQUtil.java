/*
 * Opens QQ through its URI schemes in one of three ways: a group-join link built from a group key,
 * a one-to-one chat with a number, or a group chat. Each method returns true when startActivity
 * succeeds and false when it throws, for example when no app handles the scheme.
 */
package com.renledex.browser.newfram.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renledex.browser.game7724.utils.CommonUtils;

/**
 * @title QQUtil
 * @describe QQ工具类
 */
public class QQUtil {

	public static boolean joinQQGroup(Context context, String key) {
		Intent intent = new Intent();
		// The key is appended as is to an already-encoded query string.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Unlike the two chat helpers, this method fails without a toast.
            return false;
        }
    }

    public static boolean joinQQ(Context context, String uid) {
		try {
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + uid;
            Intent URL_TO_QQ = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            context.startActivity(URL_TO_QQ);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Failure shows a toast asking the user to check whether QQ is installed, then returns
            // false.
            CommonUtils.showToast(context, "请检查是否安装QQ");
            return false;
        }
    }

    public static boolean joinQQGroupNum(Context context, String uid) {
		try {
            String urlQQ = "mqqwpa://im/chat?chat_type=group&uin=" + uid;
            Intent URL_TO_QQ = new Intent(Intent.ACTION_VIEW, Uri.parse(urlQQ));
            context.startActivity(URL_TO_QQ);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(context, "请检查是否安装QQ");
            return false;
        }
    }
}
