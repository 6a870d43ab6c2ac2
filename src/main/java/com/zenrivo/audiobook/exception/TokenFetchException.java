package com.zenrivo.audiobook.exception;

import com.alibaba.sdk.android.oss.ClientException;

/**
 * 获取上传凭证失败: an OSS ClientException, since the upload failure callbacks take one.
 */
public class TokenFetchException extends ClientException {
    public TokenFetchException() {
        super("could not fetch the STS token");
    }
}
