/*
 * Temporary object-storage credentials, read-only through getters. expiration stays the string the
 * server sent; nothing here parses it or checks it against the clock.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * OSS的STS临时凭证; objectName is the key (or key prefix) the upload may use
 */

public class STSTokenBean implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String objectName;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getExpiration() {
        return expiration;
    }
}
