package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.query.FeedbackQuery;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 意见反馈
 */
public interface FeedbackService {
    /**
     * 提交反馈; the result is the id the server gave the feedback
     */
    @POST("feedback/submit")
    Observable<ResponseBean<String>> submit(@Body RequestBean<FeedbackQuery> body);
}
