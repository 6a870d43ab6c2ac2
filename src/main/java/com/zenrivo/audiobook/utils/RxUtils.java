/*
 * Turns a stream of server ResponseBean envelopes into a Single of the payload. The request is
 * subscribed on the io scheduler and results arrive on the Android main thread. A response code of
 * 0 passes its result on; any other code becomes an ApiException carrying the server's code and
 * message. Upstream errors are reshaped too: SilentException yields a stream that never emits, and
 * HTTP 401, 403 or 103 become SessionExpiredException.
 */
package com.zenrivo.audiobook.utils;

import android.util.Log;

import com.zenrivo.audiobook.exception.ApiException;
import com.zenrivo.audiobook.exception.SessionExpiredException;
import com.zenrivo.audiobook.exception.SilentException;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.HttpException;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUtils {
    public static <T> Single<T> toSingleResult(Observable<ResponseBean<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ResponseBean<T>, Observable<T>>() {
                    public Observable<T> call(ResponseBean<T> commonResponse) {
                        if (commonResponse.getCode() == 0) {
                            return Observable.just(commonResponse.getResult());
                        }

                        return Observable.error(new ApiException(commonResponse.getCode(), commonResponse.getMessage()));
                    }
                }, new Func1<Throwable, Observable<? extends T>>() {
                    public Observable<? extends T> call(Throwable throwable) {
                        Log.e("API ERROR", throwable.toString());
                        if (throwable instanceof SilentException) {
                            // never() means the Single neither succeeds nor fails, so subscribers
                            // get no callback at all.
                            return Observable.never();
                        }

                        if (throwable instanceof HttpException && (((HttpException) throwable).code() == 403
                                || ((HttpException) throwable).code() == 401 || ((HttpException) throwable).code() == 103)) {
                            return Observable.error(new SessionExpiredException());
                        }

                        return Observable.error(throwable);
                    }
                }, new Func0<Observable<? extends T>>() {
                    public Observable<? extends T> call() {
                        // On completion nothing more is added. A source that finishes without an
                        // item makes toSingle fail with NoSuchElementException.
                        return Observable.empty();
                    }
                }).toSingle();
    }
}
