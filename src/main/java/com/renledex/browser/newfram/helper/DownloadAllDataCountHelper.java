/*
 * Counts download rows off the main thread with RxJava 1, which is separate from the RxJava 2 the
 * presenters use, and reports the number through a listener. getDownloadAllDataCount wraps a query
 * of DownloadUtils.URI in an observable and passes it to addSubscription. addSubscription moves
 * the work to the io scheduler and delivery to the main thread, and keeps the subscription in a
 * composite made on first use.
 */
package com.renledex.browser.newfram.helper;

import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;

import com.renledex.providers.DownloadUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取下载任务的数量 (the rows the download manager lists: visible and not deleted)
 */
public class DownloadAllDataCountHelper {
    private AppCompatActivity mContext;
    private CompositeSubscription mCompositeSubscription;
    IDownloadAllDataCountListener mIDownloadAllDataCountListener;

    public DownloadAllDataCountHelper(AppCompatActivity context) {
        this.mContext = context;
    }

    public interface IDownloadAllDataCountListener {
        void getDownloadAllDataCount(int count);
    }

    public void setIDownloadAllDataCountListener(IDownloadAllDataCountListener iDownloadAllDataCountListener) {
        mIDownloadAllDataCountListener = iDownloadAllDataCountListener;
    }

    /**
     * Counts on the io scheduler and hands the count to the listener on the main thread.
     */
    public void getDownloadAllDataCount() {
        // SELECTION is read when this call is made and passed to the query as its where clause.
        addSubscription(Observable.just(DownloadManagerAllHelper.SELECTION)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String selection) {
                        // Only _id is asked for, since the number of rows is all that is used.
                        Cursor cursor = mContext.getContentResolver().query(DownloadUtils.URI,
                                new String[]{"_id"}, selection, null, null);
                        int count = 0;
                        // A null cursor counts as 0, and the cursor is closed once counted.
                        if (cursor != null) {
                            count = cursor.getCount();
                            cursor.close();
                        }
                        return count;
                    }
                }), new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            // An error from the query is dropped, so the listener hears nothing.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer count) {
                if (mIDownloadAllDataCountListener != null) {
                    mIDownloadAllDataCountListener.getDownloadAllDataCount(count);
                }
            }
        });
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Each call adds another subscription to the same composite.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
