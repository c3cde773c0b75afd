/*
 * Reports a click to MobclickAgent.onEvent with a module and event pair. The pair comes from
 * setModule or, while module is empty, from a Statist annotation on the subclass's public onClick
 * override. An annotation with a non-empty module fills the fields, so later clicks skip
 * reflection; with no annotation, nothing is reported. An overriding subclass must call
 * super.onClick(v) for the event to be sent.
 */
package com.renledex.browser.game7724.base.statist;

import android.text.TextUtils;
import android.view.View;

import com.renledex.browser.game7724.base.Game7724Application;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 点击统计回调
 */
public abstract  class OnClickWithStatist extends BaseStatist implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    private String module, event;
    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(module)){
            try {
                Method method = this.getClass().getMethod("onClick", new Class[]{View.class});
                Statist statist = method.getAnnotation(Statist.class);
                if (statist == null) {
                    return;
                }
                this.module = statist.module();
                this.event = statist.event();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        MobclickAgent.onEvent(Game7724Application.context, module, event);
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
