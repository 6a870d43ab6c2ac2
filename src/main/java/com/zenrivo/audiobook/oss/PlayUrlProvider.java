package com.zenrivo.audiobook.oss;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.exception.TokenFetchException;
import com.zenrivo.audiobook.server.api.bean.STSTokenBean;

/**
 * 播放地址: signs a GET URL for an object key with read STS credentials, so the player can open it
 * without the login token. Blocking on the first call (it fetches the credentials), so call it off
 * the main thread; the SDK fetches new credentials when they run out.
 */
public class PlayUrlProvider {
    private static PlayUrlProvider instance;
    private OSS client;

    public static synchronized PlayUrlProvider getInstance() {
        if (instance == null) {
            instance = new PlayUrlProvider();
        }
        return instance;
    }

    /**
     * Drops the client and its credentials; the next URL is signed with fresh ones.
     */
    public static synchronized void invalidateCache() {
        if (instance != null) {
            instance.client = null;
        }
    }

    /**
     * Signs in the configured bucket (MyApplication.ossBucket).
     */
    public String getPlayUrl(MyApplication app, String objectKey, long expiryMs) throws ClientException {
        return getPlayUrl(MyApplication.ossBucket, objectKey, expiryMs);
    }

    public synchronized String getPlayUrl(String bucket, String objectKey, long expiryMs) throws ClientException {
        if (client == null) {
            client = new OSSClient(MyApplication.getContext(), MyApplication.endpoint, new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    STSTokenBean token = StsTokenFetcher.fetchReadToken();
                    if (token == null) {
                        throw new TokenFetchException();
                    }
                    return new OSSFederationToken(token.getAccessKeyId(), token.getAccessKeySecret(),
                            token.getSecurityToken(), token.getExpiration());
                }
            });
        }
        String url = client.presignConstrainedObjectURL(bucket, objectKey, expiryMs / 1000);
        // The SDK leaves the endpoint's port out of the URL it signs.
        Uri endpoint = Uri.parse(MyApplication.endpoint);
        return endpoint.getPort() < 0 ? url
                : url.replaceFirst("://" + endpoint.getHost(), "://" + endpoint.getHost() + ":" + endpoint.getPort());
    }
}
