/*
 * Contract for views that show short messages and a progress dialog, with variants taking a
 * resource name instead of text.
 */
package com.renledex.game7724.hezi.ui.mvp;

public interface BaseView {

    public void showMsg(String msgContent);

    public void showMsgByResName(String resName);

    public void showProgressDialog(String msg);

    public void showProgressDialogByResName(String resName);

    public void setProgressMessage(String msg);

    public void setProgressMessageByResName(String resName);

    public void hideProgressDialog();

}
