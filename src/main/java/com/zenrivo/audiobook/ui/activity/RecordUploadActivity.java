/*
 * Lets the user title a finished recording and publish it. A throttled send tap checks the title,
 * shows an upload dialog, fetches user info, and then uploads the file at recordPath to object
 * storage. On success it publishes a post with the returned object key and recordDuration. Path
 * and duration arrive through static fields set by start, and progress goes out through the static
 * uploadProgress, which is zeroed on success, failure and destroy. An RxBus subscription, released
 * in onDestroy, closes the dialog on a network-loss event.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.ServiceException;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.post.PostPresenter;
import com.zenrivo.audiobook.post.UserInfoApi;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.net.RequestErrorHandler;
import com.zenrivo.audiobook.server.api.bean.UserInfo;
import com.zenrivo.audiobook.ui.dialog.CommonDialog;
import com.zenrivo.audiobook.ui.dialog.UploadDialog;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.FileUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class RecordUploadActivity extends AppCompatActivity {
    /**
     * Upload percentage, 0 to 100, written by the progress callback; being public and static, it
     * can be read without a reference to this activity.
     */
    public static int uploadProgress;

    /**
     * Set by start just before launching and read when upload runs. Being static, these hold the
     * values of the most recent start call.
     */
    private static String recordPath;
    private static int recordDuration;

    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.tv_word_cnt)
    TextView mTvWordCnt;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    private UploadDialog uploadDialog;
    private Subscription netSubscription;
    /**
     * Its uploader is disabled after an upload succeeds or fails, and when the user cancels from
     * the upload dialog.
     */
    private PostPresenter uploadPresenter = new PostPresenter();

    public static void start(Context context, String path, int duration) {
        recordPath = path;
        recordDuration = duration;

        Intent intent = new Intent(context, RecordUploadActivity.class);
        // NEW_TASK is needed because callers pass the application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_upload);
        getWindow().setBackgroundDrawable(null);

        AppManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        AnalyticsUtils.logEntry("RecordUploadActivity");

        applyStatusBar();
        bindListeners();
    }

    protected void applyStatusBar() {
        com.statusbar.StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_status_bar));
        // The upload dialog is created here, and onCreate runs this before bindListeners, so the
        // RxBus handler and upload find it non-null.
        uploadDialog = new UploadDialog(this);
    }

    public void bindListeners() {
        // Only the "NET_UNCONNECTED" string closes the upload dialog; other bus strings are
        // ignored.
        netSubscription = RxBus.getInstance().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String event) {
                if (event.equals("NET_UNCONNECTED")) {
                    uploadDialog.dismiss();
                }
            }
        });

        mEdtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or whitespace-only title shows "0/50" and a grey send label. Otherwise
                // the counter is the raw length including spaces, so " ab" shows "3/50". Nothing
                // here caps the length at 50.
                String title = mEdtTitle.getText().toString();
                if (title == null || title.trim().length() <= 0) {
                    mTvSend.setTextColor(getResources().getColor(R.color.divide_line_gray));
                    mTvWordCnt.setText("0/50");
                } else {
                    mTvSend.setTextColor(getResources().getColor(R.color.color_posts_title));
                    mTvWordCnt.setText(s.length() + "/50");
                }
            }
        });

        // Only the first send tap in each 1 s window starts an upload.
        com.jakewharton.rxbinding.view.RxView.clicks(mTvSend).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                upload();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always asks first, because confirming deletes recordDir.
        showQuitDialog();
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked(View view) {
        showQuitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.logResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.logPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static progress is zeroed so a later upload screen starts from 0.
        uploadProgress = 0;
        // bindListeners must have run in onCreate, or this subscription would be null.
        netSubscription.unsubscribe();
        AppManager.getInstance().removeActivity(this);
        AnalyticsUtils.logExit("RecordUploadActivity");
    }

    public void upload() {
        final String title = mEdtTitle.getText().toString();
        // Uses the same blank check as the counter, so a whitespace-only title makes send a no-op.
        if (title == null || title.trim().length() <= 0) {
            return;
        }
        AnalyticsUtils.logEvent("EVENT_UPLOAD_SEND_CLICKED");

        // 上传进度监听
        final OSSProgressCallback progressListener = new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("RecordUploadActivity", "currentSize = " + currentSize + "  totalSize = " + totalSize);
                // Multiplying before dividing keeps precision in long arithmetic and floors the
                // result. For example, 524288 of 2097152 bytes gives 100 * 524288 / 2097152 = 25.
                uploadProgress = (int) (100 * currentSize / totalSize);
            }
        };
        // 上传结果回调
        final com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> uploadCallback = new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, com.alibaba.sdk.android.oss.model.PutObjectResult result) {
                Log.d("RecordUploadActivity", "UploadSuccess");
                Log.d("RecordUploadActivity", "getRequestId=" + result.getRequestId());
                Log.i("RecordUploadActivity", "Object: " + request.getObjectKey());

                // 文件对象在阿里云上的名字
                final String remoteObjectFileName = request.getObjectKey();
                // The uploader is disabled before the post is published with the object key and
                // duration.
                uploadPresenter.getUploader().disableOss();

                // The post refers to the audio by its storage object key and carries
                // recordDuration in whole seconds.
                uploadPresenter.publishPost(title, remoteObjectFileName, recordDuration,
                        new ApiCallbacks.ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                ToastUtils.showMessage(getString(R.string.upload_success));

                                PlayerState.INSTANCE.setPlaying(true);

                                // After a successful post the local recordings are deleted and the
                                // screen finishes.
                                FileUtils.INSTANCE.clearDirectory(RecordActivity.recordDir);

                                finish();
                                uploadDialog.dismiss();
                                uploadProgress = 0;

                                AnalyticsUtils.logEvent("EVENT_UPLOAD_POSTS_SUCCESS");
                            }
                        });
            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientExcepion, ServiceException serviceException) {
                uploadDialog.dismiss();
                uploadProgress = 0;
                // The failure callback is not assumed to run on a thread with a Looper, so the
                // toast is shown from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage(getString(R.string.upload_failed));
                    }
                });
                // The uploader is disabled here as well, so a failed upload leaves it in the same
                // condition as a finished one.
                uploadPresenter.getUploader().disableOss();

                if (clientExcepion != null) {
                    // 网络异常
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        };

        // The dialog is shown before the user-info request starts. Its back key opens a confirm
        // that, when accepted, disables the uploader and closes the dialog.
        uploadDialog.show(this, new UploadDialog.UploadDismissListener() {
            @Override
            public void onKeyBack(Context context) {
                CommonDialog dialog = new CommonDialog();
                dialog.show(context, getString(R.string.upload_cancel_tip), false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // 取消上传
                        uploadPresenter.getUploader().disableOss();
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // The file upload starts only after getUserInfo emits, and the emitted value itself is not
        // used. Errors go to UploadErrorHandler, which closes the dialog.
        new UserInfoApi().getUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                uploadPresenter.uploadAudio(recordPath, uploadCallback, progressListener);
            }
        }, new UploadErrorHandler());
    }

    private void showQuitDialog() {
        CommonDialog dialog = new CommonDialog(getString(R.string.cancel), getString(R.string.sure));
        dialog.show(this, getString(R.string.record_quit_tip), false, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                // Confirming deletes the shared recording folder before leaving.
                FileUtils.INSTANCE.clearDirectory(RecordActivity.recordDir);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Closes the upload dialog first, then hands the error to RequestErrorHandler's default
     * handling.
     */
    class UploadErrorHandler extends RequestErrorHandler {
        @Override
        public void handleError(Throwable e) {
            Log.d("RequestErrorHandler", "error");
            uploadDialog.dismiss();

            super.handleError(e);
        }
    }
}
