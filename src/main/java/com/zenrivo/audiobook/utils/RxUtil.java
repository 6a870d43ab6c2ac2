package com.zenrivo.audiobook.utils;

import com.zhexinit.ov.common.bean.ResponseBean;

import rx.Observable;
import rx.Single;

/**
 * Same as RxUtils.toSingleResult, under the name the repositories use.
 */
public class RxUtil {
    public static <T> Single<T> wrapRestCall(Observable<ResponseBean<T>> observable) {
        return RxUtils.toSingleResult(observable);
    }
}
