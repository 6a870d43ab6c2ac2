/*
 * Uploads a local file to an OSS bucket using short-lived STS credentials. Every upload first runs
 * fetchTokenObservable, which fetches a token on an io thread and, on the main thread, maps it
 * through buildUploadInfo; that method creates the shared OSSClient on first use and afterwards
 * only swaps its credential provider. The object name from the token then goes to putImageObject
 * or putAudioObject, which check the key and file, start an asynchronous put and keep the task in
 * uploadTask. disableOss cancels that task and replaces the credentials with placeholder values,
 * so the client no longer holds the fetched token.
 */
package com.zenrivo.audiobook.utils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.exception.TokenFetchException;
import com.zenrivo.audiobook.oss.OssUploadInfo;
import com.zenrivo.audiobook.oss.StsTokenFetcher;
import com.zenrivo.audiobook.server.api.bean.STSTokenBean;

import java.io.File;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUploadUtil {

    private final String tag = "UploadImgUtil";
    /**
     * Created lazily by the first buildUploadInfo call and reused for every later upload by this
     * instance; null until a token has been fetched once.
     */
    private OSS ossClient = null;

    /**
     * Holds only the most recent upload; each new put overwrites it, so disableOss can cancel just
     * the latest one.
     */
    private OSSAsyncTask uploadTask = null;


    /**
     * The object name comes from the token response, and putImageObject uploads under that name
     * unchanged; a token failure reaches the callback's onFailure with a null request and null
     * service exception.
     */
    public void uploadImage(final String localFile, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {

        fetchTokenObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OssUploadInfo>() {
                    @Override
                    public void call(OssUploadInfo ossUploadInfo) {
                        putImageObject(ossUploadInfo.getObjectName(), localFile, callback,null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(null, (ClientException)throwable,null);
                    }
                });
    }

    /**
     * Same token flow as uploadImage, but routes to putAudioObject, which appends a random UUID
     * and the file's extension to the object name and attaches progressCallback when it is not
     * null.
     */
    public void uploadImageWithProgress(final String localFile, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback ,final OSSProgressCallback<PutObjectRequest> progressCallback){

        fetchTokenObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OssUploadInfo>() {
                    @Override
                    public void call(OssUploadInfo ossUploadInfo) {
                        putAudioObject(ossUploadInfo.getObjectName(), localFile, callback,progressCallback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(null, (ClientException)throwable,null);
                    }
                });
    }

    /**
     * Does nothing until a client exists; otherwise it cancels the latest task and then installs
     * placeholder credentials on the shared client.
     */
    public void disableOss() {
        Log.i(tag, "====disableOss");
        if (ossClient != null) {
            if (uploadTask != null) {
                uploadTask.cancel();
            }
            ossClient.updateCredentialProvider(buildDisabledCredentials());
        }
    }

    /**
     * The token fetch blocks, so it runs on an io thread; the mapping runs on the main thread, so
     * creating ossClient and starting the put both happen there.
     */
    private Observable<OssUploadInfo> fetchTokenObservable()  {
        return Observable.create(new Observable.OnSubscribe<STSTokenBean>() {
            @Override
            public void call(Subscriber<? super STSTokenBean> subscriber) {
                STSTokenBean token = StsTokenFetcher.fetchToken();
                Log.i(tag, "====begin to fetch token");
                // A null token ends the stream with TokenFetchException, so neither onNext nor the
                // map runs and the subscriber's error action receives it.
                if (token == null) {
                    Log.i(tag, "====get token failed");
                    subscriber.onError(new TokenFetchException());
                } else {
                    Log.i(tag, "====get token success");
                    subscriber.onNext(token);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<STSTokenBean, OssUploadInfo>() {
                    @Override
                    public OssUploadInfo call(STSTokenBean stsToken) {
                        return buildUploadInfo(stsToken);
                    }
                });
    }

    /**
     * An existing client keeps its configuration and only gets the new token; the first token
     * instead builds the client against MyApplication.endpoint with 15-second connection and
     * socket timeouts, at most 5 concurrent requests and 2 retries.
     */
    private OssUploadInfo buildUploadInfo(STSTokenBean stsToken) {
        OssUploadInfo uploadInfo = new OssUploadInfo();
        uploadInfo.setObjectName(stsToken.getObjectName());
        Log.e(tag, " objectName " + uploadInfo.getObjectName());

        if (ossClient != null) {
            ossClient.updateCredentialProvider(buildCredentials(stsToken));
        } else {
            ClientConfiguration config = new ClientConfiguration();
            config.setConnectionTimeout(15 * 1000);
            config.setSocketTimeout(15 * 1000);
            config.setMaxConcurrentRequest(5);
            config.setMaxErrorRetry(2);
            // With an IP endpoint the SDK sends this as the Host header, and null fails the request.
            config.setIpWithHeader(Uri.parse(MyApplication.endpoint).getAuthority());

           ossClient = new OSSClient(MyApplication.getContext(), MyApplication.endpoint, buildCredentials(stsToken), config);
        }

        // The shared client is attached to the info object too, but the put methods read the field
        // directly.
        uploadInfo.setOssClient(ossClient);


        return uploadInfo;
    }

    /**
     * progressCallback is ignored here; progress is only logged. If either precondition fails, the
     * callback is told of the failure.
     */
    private void putImageObject(String objectKey, String localFile,
                           @NonNull OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                           final OSSProgressCallback<PutObjectRequest> progressCallback) {
        // 若没有Object名字，此处不提交
        if (TextUtils.isEmpty(objectKey)) {
            Log.w("AsyncPutImage", "ObjectNull");
            // An empty or null key fails fast through the callback with a ClientException carrying
            // "ObjectNull", before the file system or ossClient is touched.
            callback.onFailure(null, new ClientException("ObjectNull"), null);
            return ;
        }

        // 若没有文件则不提交
        File file = new File(localFile);
        // A missing file is reported the same way with "FileNotExist", and the path is logged
        // under a separate tag.
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            callback.onFailure(null, new ClientException("FileNotExist"), null);
            return ;
        }


        // 创建上传请求，有bucketName，ObjectKey和 uploadFilePath，
        PutObjectRequest put = new  PutObjectRequest(MyApplication.bucketName, objectKey, localFile);

        // 可选，设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Each progress event logs the bytes sent so far and the total; this is the only
                // progress handler the image path installs.
                Log.i(tag, "l = " + currentSize + "  l1 = " + totalSize);
            }
        });
        // The put below relies on ossClient having been set by buildUploadInfo earlier in the same
        // token chain.
        Log.i(tag, "====begin to upload pic");
        // 异步上传，可以设置进度回调
        uploadTask = ossClient.asyncPutObject(put, callback);
    }


    /**
     * 上传音频文件
     */
    private void putAudioObject(String objectKey, String localFile,
                                @NonNull OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                                OSSProgressCallback<PutObjectRequest> progressCallback) {
        // 若没有Object名字，此处不提交
        if (TextUtils.isEmpty(objectKey)) {
            Log.w("AsyncPutAudio", "ObjectNull");
            callback.onFailure(null, new ClientException("ObjectNull"), null);
            return ;
        }

        // 若没有文件则不提交
        File file = new File(localFile);
        if (!file.exists()) {
            Log.w("AsyncPutAudio", "FileNotExist");
            Log.w("LocalFile", localFile);
            callback.onFailure(null, new ClientException("FileNotExist"), null);
            return ;
        }

        // 创建上传请求，有bucketName，ObjectKey和 uploadFilePath，
        int dot = file.getName().lastIndexOf(".");
        // The final name is the token's object name, then a random UUID, then the extension from
        // the last dot inclusive; e.g. prefix "a/" and file "rec.mp3" give "a/" + uuid + ".mp3",
        // while a file name with no dot gets no suffix.
        objectKey = objectKey + UUID.randomUUID() + (dot < 0 ? "" : file.getName().substring(dot));
        PutObjectRequest put = new  PutObjectRequest(MyApplication.bucketName, objectKey, localFile);

        // 可选，设置上传进度回调
        if (progressCallback!=null){
            // Without a caller callback the request carries no progress handler at all.
            put.setProgressCallback(progressCallback);
        }
        Log.i(tag, "====begin to upload audio");
        // 异步上传，可以设置进度回调
        uploadTask = ossClient.asyncPutObject(put,callback);
    }


    private OSSStsTokenCredentialProvider buildCredentials(STSTokenBean tokenElem) {
        // Maps the token's key id, secret and security token, in that order, into the SDK's STS
        // credential provider.
        return new OSSStsTokenCredentialProvider(tokenElem.getAccessKeyId(),
                tokenElem.getAccessKeySecret(), tokenElem.getSecurityToken());
    }

    private OSSStsTokenCredentialProvider buildDisabledCredentials() {
        // The same placeholder string fills all three parts; nothing is taken from a token.
        return new OSSStsTokenCredentialProvider("disable","disable","disable");
    }

}
