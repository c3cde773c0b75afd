/*
 * Base for presenters that hold a view, the application context and shared database and server API
 * handles. The constructor throws on a null context and keeps only its application context, which
 * both getInstance calls receive. attach and detach swap the view at any time, so subclasses check
 * mvpView for null before each use.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.business.ServerApi;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.ui.mvp.BaseView;
import com.renledex.game7724.hezi.utils.LogHelper;

public class BasePresenter<V extends BaseView> {

    protected V mvpView;
    protected Context context;
    protected DBApi mDBApi;
    protected ServerApi mServerApi;

    public BasePresenter(Context context, V mvpView) {
        if (context == null) {
            throw new NullPointerException("context is null");
        } else {
            this.context = context.getApplicationContext();
        }
        this.mvpView = mvpView;
        this.mDBApi = DBApi.getInstance(this.context);
        this.mServerApi = ServerApi.getInstance(this.context);
    }

    public void attach(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detach() {
        this.mvpView = null;
    }

    protected String getPrintTag() {
        return getClass().getSimpleName();
    }

    protected void printInfo(String warn) {
        LogHelper.e(getPrintTag(), warn);
    }
}
