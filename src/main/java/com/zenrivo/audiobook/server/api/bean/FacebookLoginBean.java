/*
 * Serializable login payload carrying a Facebook access token and user id.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * Facebook登录结构体
 *
 */

public class FacebookLoginBean implements Serializable{
    public String accessToken;
    public String userId;
}
