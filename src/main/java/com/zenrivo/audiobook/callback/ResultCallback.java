/*
 * Callback with three hooks: loading start, a string result, and finish.
 */
package com.zenrivo.audiobook.callback;

public interface ResultCallback {
    void onLoadingStart();

    void onResult(String result);

    void onFinish();
}
