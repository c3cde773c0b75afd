package com.renledex.browser.newfram.base.rxjava;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Game7724Application;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * 网络请求回调。Every server reply reaches onSuccess, whatever its code; views check the code
 * themselves. An HTTP error status or a failed connection reaches onFailure, and onCompleted runs
 * after either outcome, so views hide their spinners there.
 */
public abstract class ApiCallback<M> extends DisposableObserver<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(int code, String msg);

    public abstract void onCompleted();

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            onFailure(httpException.code(), httpException.message());
        } else if (e instanceof IOException) {
            // 连接失败、超时
            onFailure(0, Game7724Application.context.getString(R.string.network_error));
        } else {
            onFailure(0, e.getMessage());
        }
        onCompleted();
    }

    @Override
    public void onComplete() {
        onCompleted();
    }
}
