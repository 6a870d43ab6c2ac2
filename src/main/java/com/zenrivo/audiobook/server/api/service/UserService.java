package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.UserInfo;
import com.zenrivo.audiobook.server.api.helper.LoginRequired;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 获取用户信息接口实现
 *
 */
@LoginRequired
public interface UserService {
    /**
     * 获取用户信息
     *
     * @param body
     * @return
     */
    @POST("user/getUserInfo")
    Observable<ResponseBean<UserInfo>> getUserInfo(@Body RequestBean<Void> body);
}
