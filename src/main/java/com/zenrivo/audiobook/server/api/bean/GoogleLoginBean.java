package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * Google登录结构体
 *
 */

public class GoogleLoginBean implements Serializable {
    /**
     * Sent as the request body of UserLoginService.loginWithGoogle.
     */
    public String idToken;
}
