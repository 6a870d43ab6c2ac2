package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.helper.LoginRequired;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 充值相关接口
 *
 */

@LoginRequired
public interface RechargeService {
    /**
     * 生成订单
     *
     * @param body
     * @return
     */
    @POST("recharge/createOrder")
    Observable<ResponseBean<String>> createOrder(@Body RequestBean<Void> body);
}
