package com.renledex.browser.newfram.base.mvp;

import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.base.retrofit.ApiStores;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter基类：持有View和ApiStores，请求随View一起取消
 */
public class BasePresenter<V> {
    public V mvpView;
    protected ApiStores apiStores;
    private CompositeDisposable mCompositeDisposable;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        apiStores = AppClient.retrofit().create(ApiStores.class);
    }

    /**
     * Pending requests are disposed first, so no callback reaches the view after this.
     */
    public void detachView() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        this.mvpView = null;
    }

    /**
     * The request runs on the io scheduler and the callback on the main thread, so callbacks may
     * touch views. The composite is created lazily on first use. After detachView (a request
     * posted by a screen already gone) nothing is sent.
     */
    public <M> void addSubscription(Observable<M> observable, ApiCallback<M> callback) {
        if (mvpView == null) {
            return;
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback));
    }
}
