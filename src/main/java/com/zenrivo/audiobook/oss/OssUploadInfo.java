package com.zenrivo.audiobook.oss;

import com.alibaba.sdk.android.oss.OSS;

/**
 * One upload's object name (from the STS token) and the client that puts it.
 */
public class OssUploadInfo {
    private String objectName;
    private OSS ossClient;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setOssClient(OSS ossClient) {
        this.ossClient = ossClient;
    }
}
