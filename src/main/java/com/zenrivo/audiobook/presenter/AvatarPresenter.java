/*
 * Uploads the picture through ImageUploadUtil, then signs a one-hour read URL for the stored
 * object and posts it to the view through a main-thread Handler. A signing failure goes down the
 * same failure path as an upload error. release clears the view, so results that arrive later are
 * dropped, and it disables the uploader.
 */
package com.zenrivo.audiobook.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.callback.ErrorCallback;
import com.zenrivo.audiobook.oss.PlayUrlProvider;
import com.zenrivo.audiobook.utils.ImageUploadUtil;

/**
 * 上传头像: the picture goes to the object name the server hands out for the user's portrait. The
 * view gets the new avatar's URL through onMessage, or the error through onFailure, on the main
 * thread.
 */
public class AvatarPresenter {
    private ErrorCallback view;
    private final ImageUploadUtil uploader = new ImageUploadUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept.
     */
    public AvatarPresenter(ErrorCallback view, Context context) {
        this.view = view;
    }

    public void upload(String path) {
        uploader.uploadImage(path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                try {
                    // Signing may block while read credentials are fetched; 3600 * 1000 ms is one
                    // hour, which PlayUrlProvider passes on as 3600 seconds.
                    final String url = PlayUrlProvider.getInstance().getPlayUrl(MyApplication.ossBucket, request.getObjectKey(), 3600 * 1000L);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view is checked when the post runs, so a release before then
                            // drops the URL.
                            if (view != null) {
                                view.onMessage(url);
                            }
                        }
                    });
                } catch (ClientException e) {
                    // Sends a signing error down the upload-failure path, so the view receives it
                    // the same way.
                    onFailure(request, e, null);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            // The client error is preferred; the service error is passed only when
                            // there is no client error.
                            view.onFailure(clientException != null ? clientException : serviceException);
                        }
                    }
                });
            }
        });
    }

    public void release() {
        // Any posts still pending after this find no view and do nothing.
        view = null;
        uploader.disableOss();
    }
}
