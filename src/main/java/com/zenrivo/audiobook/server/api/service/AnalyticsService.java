package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.query.ActionEventQuery;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 统计相关Service
 *
 */

public interface AnalyticsService {
    /**
     * 上报激活用户
     *
     * @param body
     * @return
     */
    @POST("analytics/active")
    Observable<ResponseBean<String>> active(@Body RequestBean<Void> body);

    /**
     * 上报事件
     *
     * @param body
     * @return
     */
    @POST("analytics/actionEvent")
    Observable<ResponseBean<String>> actionEvent(@Body RequestBean<ActionEventQuery> body);
}
