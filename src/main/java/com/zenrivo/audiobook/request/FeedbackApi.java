package com.zenrivo.audiobook.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.net.RequestErrorHandler;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.query.FeedbackQuery;
import com.zenrivo.audiobook.server.api.service.FeedbackService;
import com.zenrivo.audiobook.ui.activity.FeedBackActivity;
import com.zenrivo.audiobook.utils.RxUtils;
import com.zhexinit.ov.common.bean.RequestBean;

/**
 * 意见反馈: opens the feedback screen and sends what it collects to the app's server.
 */
public class FeedbackApi {
    /**
     * Feedback needs nothing prepared (it goes to the app's own server); the version is checked here,
     * so the update prompt has the home screen to show over.
     */
    public void init(Activity activity) {
        MyApplication.getInstance().checkVersion(activity);
    }

    public void showFeedback(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    /**
     * The callback hears only of success (on the main thread); errors go to RequestErrorHandler.
     */
    public void submit(String content, String phone, ApiCallbacks.ResultCallback<String> callback) {
        RequestBean<FeedbackQuery> body = new RequestBean<FeedbackQuery>();
        body.setParam(new FeedbackQuery(content, phone));
        RxUtils.toSingleResult(RetrofitProvider.createService(FeedbackService.class).submit(body))
                .subscribe(callback::onSuccess, new RequestErrorHandler());
    }
}
