/*
 * Reports menu item clicks to MobclickAgent.onEvent using the module and event from setModule or,
 * while module is empty, from a Statist annotation on the subclass's onMenuItemClick override.
 * That override must call super to report.
 */
package com.renledex.browser.game7724.base.statist;

import android.text.TextUtils;
import android.view.MenuItem;

import com.renledex.browser.game7724.base.Game7724Application;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 点击统计回调
 */
public abstract  class OnMenuItemClickWithStatist extends BaseStatist implements MenuItem.OnMenuItemClickListener {
    private String TAG = getClass().getSimpleName();

    private String module, event;
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false when no annotation or method is found, and true once the event is sent;
        // true means the menu treats the click as consumed.
        if(TextUtils.isEmpty(module)){
            try {
                Method method = this.getClass().getMethod("onMenuItemClick", new Class[]{MenuItem.class});
                Statist statist = method.getAnnotation(Statist.class);
                if (statist == null) {
                    return false;
                }
                this.module = statist.module();
                this.event = statist.event();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            }
        }
        MobclickAgent.onEvent(Game7724Application.context, module, event);
        return true;
    }
    /**
     * 点击统计参数设置
     * @param module 模块标识
     * @param event 事件
     */
    public void setModule(String module, String event){
        // A non-empty module set here means the annotation is never read.
        this.module = module;
        this.event = event;
    }
}
