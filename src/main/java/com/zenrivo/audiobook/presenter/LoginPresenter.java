/*
 * Sign-in entry points: Facebook through its callback manager, and Google by its ID token.
 */
package com.zenrivo.audiobook.presenter;

import com.facebook.CallbackManager;

/**
 * 第三方登录
 */
public interface LoginPresenter {
    void loginWithFacebook(CallbackManager callbackManager);

    void loginWithGoogle(String idToken);
}
