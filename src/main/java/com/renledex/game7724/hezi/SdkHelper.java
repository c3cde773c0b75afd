/*
 * Invokes the SDK's private annotated methods by reflection. Objects are registered together with
 * the list of their methods that carry AIMethodInject. Each typed callback here passes a tag,
 * parameter types and arguments to invokeAIMethod, which has InjectUtil pick the matching method
 * from that list and call it. The constructor registers the DownloadSdk singleton, and every typed
 * callback targets it.
 */
package com.renledex.game7724.hezi;

import android.content.Context;
import android.widget.Toast;

import com.renledex.game7724.hezi.annotation.AIMethodInject;
import com.renledex.game7724.hezi.common.AIMethod;
import com.renledex.game7724.hezi.entity.Apk;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.InjectUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdkHelper {

    /**
     * Keys are the registered objects, compared by equals and hashCode; values hold only their
     * annotated declared methods.
     */
    private Map<Object, List<Method>> optObjMap = new HashMap<>();
    private DownloadSdk optObjDownloadSdk;
    private Context context;

    private SdkHelper() {
    }


    public SdkHelper(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // The application context is kept so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
        optObjDownloadSdk = DownloadSdk.getInstance();
        addOptObj(optObjDownloadSdk);
    }

    public void addOptObj(Object object) {
        // Null or already registered objects are ignored, so registering DownloadSdk again does
        // not rescan it.
        if (object == null || optObjMap.containsKey(object)) {
            return;
        }
        List<Method> methodList = new ArrayList<>();
        AIMethodInject amInject;
        // getDeclaredMethods includes private methods but not inherited ones, so annotations on a
        // superclass's methods are not found.
        Method[] methods = object.getClass().getDeclaredMethods();
        for (Method method : methods) {
            amInject = method.getAnnotation(AIMethodInject.class);
            if (amInject != null) {
                methodList.add(method);
            }
        }
        // Objects with no annotated method are not registered, and isNullRealOptObj reports them
        // as missing.
        if (methodList.size() > 0) {
            optObjMap.put(object, methodList);
        }
    }


    public boolean isNullRealOptObj(Object o) {
        return o == null || !optObjMap.containsKey(o);
    }


    private void showMsg(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private Method getMethod(Object optObj, AIMethod methodInject, Class<?>[] _pTypes) {
        return InjectUtil.getMethod(optObj, optObjMap.get(optObj), methodInject, _pTypes);
    }

    private Object invokeApiMethod(Object optObj, Method method, Object[] params) {
        return InjectUtil.invokeApiMethod(context, optObj, method, params);
    }


    public void progressCallback(String downloadUrl, long savePos, long size) {
        // long.class, not Long.class, matches DownloadSdk's primitive parameters; Method.invoke
        // unboxes the boxed values in the argument array.
        invokeAIMethod(optObjDownloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_PROGRESS,
                new Class[]{String.class, long.class, long.class},
                new Object[]{downloadUrl, savePos, size});
    }

    public void startDownloadCallback(String downloadUrl) {
        invokeAIMethod(optObjDownloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_START,
                new Class[]{String.class},
                new Object[]{downloadUrl});
    }


    public void statusDownloadCallback(String downloadUrl, DownloadStatus downloadStatus) {
        invokeAIMethod(optObjDownloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_STATUS,
                new Class[]{String.class, DownloadStatus.class},
                new Object[]{downloadUrl, downloadStatus});
    }

    public void endDownloadCallback(String downloadUrl, Apk apk) {
        invokeAIMethod(optObjDownloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_END,
                new Class[]{String.class, Apk.class},
                new Object[]{downloadUrl, apk});
    }

    public void failDownloadCallback(String downloadUrl, String reason) {
        invokeAIMethod(optObjDownloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_FAIL,
                new Class[]{String.class, String.class},
                new Object[]{downloadUrl, reason});
    }

    /**
     * Returns null without any lookup when the target or the tag is null; otherwise it returns
     * whatever InjectUtil returns.
     */
    public Object invokeAIMethod(Object optObj, AIMethod methodInject, Class<?>[] pTypes, Object[] params) {
        if (optObj != null && methodInject != null) {
            Method method = getMethod(optObj, methodInject, pTypes);
            return invokeApiMethod(optObj, method, params);
        }
        return null;
    }
}
