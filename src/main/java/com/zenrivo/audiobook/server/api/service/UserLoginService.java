package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.FacebookLoginBean;
import com.zenrivo.audiobook.server.api.bean.GoogleLoginBean;
import com.zhexinit.ov.common.bean.RequestBean;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 登录相关接口
 *
 */

public interface UserLoginService {
    /**
     * Facebook登录
     *
     * @param body
     * @return
     */
    @Headers({
            "X-Social-Type: facebook"
    })
    @POST("appUser/login")
    Observable<Void> loginWithFacebook(@Body RequestBean<FacebookLoginBean> body);

    /**
     * Google登录
     *
     * @param body
     * @return
     */
    @Headers({
            "X-Social-Type: google"
    })
    @POST("appUser/login")
    Observable<Void> loginWithGoogle(@Body RequestBean<GoogleLoginBean> body);

    /**
     * 退出登录
     *
     * @return
     */
    @POST("appUser/logout")
    Observable<Void> loginOut();

}
