/*
 * Turns request failures into user feedback: it logs the error, passes null to an optional
 * callback, then shows a message or takes an action chosen by the exception's type. As an Action1
 * it can be handed straight to Rx as an error handler, where call simply delegates to handleError.
 */
package com.zenrivo.audiobook.net;

import android.util.Log;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.exception.ApiException;
import com.zenrivo.audiobook.exception.SessionExpiredException;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.io.IOException;
import java.net.SocketException;

import rx.functions.Action1;

/**
 * 统一的业务异常处理
 *
 */

public class RequestErrorHandler implements Action1<Throwable> {
    /**
     * When set, receives onResult(null) on every error, before any message is shown.
     */
    public ApiCallbacks.ResultCallback callback;

    public RequestErrorHandler() {
    }

    public RequestErrorHandler(ApiCallbacks.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        Log.e("REQUEST_ERROR", "" + throwable.toString());
        if (callback != null) {
            callback.onResult(null);
        }

        // SocketException is itself an IOException, so every I/O failure lands here; a message of
        // exactly "Canceled" shows the network message, and anything else shows the server
        // message.
        if (throwable instanceof SocketException || throwable instanceof IOException) {
            if (throwable.getMessage() != null && throwable.getMessage().equals("Canceled")) {
                ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.network_exception));
            } else {
                ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.server_exception));
            }
        } else if (throwable instanceof SessionExpiredException) {
            // Marks the account logged out and closes all activities; a failure here is only
            // logged, so this branch does not throw.
            try {
                AccountHelper.setLoginState(MyApplication.getInstance(), AccountHelper.STATE_LOGGED_OUT);
                AppManager.getInstance().finishAllActivities();
            } catch (Exception e) {
                Log.e("RequestErrorHandler", "call: e = " + e.toString());
            }
        } else if (throwable instanceof IllegalStateException
                && throwable.getMessage() != null
                && throwable.getMessage().contains("Can't start async operation")) {
            ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.initing));
        } else if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            // Codes other than 402, 2 and 999 show nothing; 402 also posts an event on RxBus so
            // listeners can react to a low balance.
            switch (e.getCode()) {
                case 402:
                    RxBus.getInstance().post("UN_ENOUGH_BALANCE");
                    ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.unEnoughBalance));
                    break;
                case 2:
                    ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.comment_busy_tip));
                    break;
                case 999:
                    ToastUtils.showMessage(MyApplication.getInstance().getString(R.string.server_exception));
                    break;
            }
        }
    }
}
