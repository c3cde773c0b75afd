/*
 * ProgressDialog subclass that only passes its Context to the framework constructor and adds
 * nothing else.
 */
package com.renledex.browser.game7724.layabox.plugin;

import android.app.ProgressDialog;
import android.content.Context;

/** 
 * 插件下载进度对话框
 */
@SuppressWarnings("deprecation")
public class PluginProgressDialog extends ProgressDialog {

    public PluginProgressDialog(Context context)
    {
        super(context);

    }
}
