/*
 * Reports an editor action to MobclickAgent.onEvent with the module and event from setModule or,
 * while module is empty, from a Statist annotation on the subclass's onEditorAction override. That
 * override must call super for reporting to happen. Once filled from the annotation, the fields
 * are reused on later actions.
 */
package com.renledex.browser.game7724.base.statist;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renledex.browser.game7724.base.Game7724Application;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 编辑动作统计回调
 */
public abstract  class OnEditorActionWithStatist extends BaseStatist implements TextView.OnEditorActionListener {
    private String TAG = getClass().getSimpleName();

    private String module, event;
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false when no annotation is found or the method lookup fails, and true after
        // reporting; true tells the TextView the action was handled.
        if(TextUtils.isEmpty(module)){
            try {
                Method method = this.getClass().getMethod("onEditorAction", new Class[]{TextView.class, int.class, KeyEvent.class});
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
        MobclickAgent.onEvent(Game7724Application.context, this.module, this.event);
        return true;
    }
    /**
     * 点击统计参数设置
     * @param module 模块标识
     * @param event 事件
     */
    public void setModule(String module, String event){
        this.module = module;
        this.event = event;
    }
}
