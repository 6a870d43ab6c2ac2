package com.zenrivo.audiobook.callback;

/**
 * 请求结果回调, shared by requests, presenters and screens.
 */
public interface ApiCallbacks {
    /**
     * Callers override onResult (which also gets the null that RequestErrorHandler passes on a
     * failure) or onSuccess (reached through onResult).
     */
    interface ResultCallback<T> {
        default void onResult(T result) {
            onSuccess(result);
        }

        default void onSuccess(T result) {
        }
    }
}
