/*
 * Applies the same reporting pattern to AdapterView item clicks, though this class does not extend
 * BaseStatist. The module and event come from setModule or from a Statist annotation on the
 * subclass's onItemClick override, which must call super. They are sent through
 * MobclickAgent.onEvent.
 */
package com.renledex.browser.game7724.base.statist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.browser.game7724.base.Game7724Application;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * Item点击会自动统计的类
 */
public abstract class OnItemClickWithStatist implements AdapterView.OnItemClickListener {
    private String module;
    private String event;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(TextUtils.isEmpty(module)){
            try {
                // The lookup needs the exact signature, with primitive int.class and long.class
                // for position and id, or getMethod throws NoSuchMethodException.
                Method method = this.getClass().getMethod("onItemClick", new Class[]{AdapterView.class, View.class, int.class, long.class});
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
