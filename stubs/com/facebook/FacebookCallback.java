// Stands in for com.facebook.FacebookCallback (Facebook Android SDK; its services cannot be
// reached here).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
