/*
 * Endpoint and bucket name of the object storage, read-only through getters.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * OSS配置
 */

public class OSSConfigBean implements Serializable {
    private String endpoint;
    private String bucketName;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
