/*
 * Receives failure reports, either as a text message or as a Throwable.
 */
package com.zenrivo.audiobook.callback;

public interface ErrorCallback {
    void onMessage(String msg);

    void onFailure(Throwable exception);
}
