package com.zenrivo.audiobook.server.api.bean;

/**
 * 第三方登录平台类型
 *
 */

public enum SocialType {
    /**
     * Facebook平台
     */
    FaceBook,

    /**
     * Google平台
     */
    Google,

    /**
     * Twitter平台
     */
    Twitter
}
