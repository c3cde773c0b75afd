/*
 * Base Dialog that keeps the Context it was built with, runs InjectUtil.inject on itself when
 * created, and gives subclasses short Toast helpers taking either text or a string resource id.
 */
package com.renledex.game7724.hezi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.renledex.game7724.hezi.utils.InjectUtil;

public class BaseDialog  extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * The theme comes first here, the reverse of Dialog's constructor, and is passed on as the
     * dialog theme.
     */
    public BaseDialog(int theme, Context context) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after Dialog's own onCreate, on each creation of the dialog.
        InjectUtil.inject(this);
    }

    protected void showMsg(String msgContent) {
        Toast.makeText(context, msgContent, Toast.LENGTH_SHORT).show();
    }

    protected void showMsg(int resId) {
        showMsg(context.getString(resId));
    }
}
