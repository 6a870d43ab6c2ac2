package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.AppVersionBean;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 版本升级接口
 *
 */

public interface AppVersionSevice {
    /**
     * 获取最新的APP版本信息
     *
     * @return
     */
    @POST("version/getLatestVersion")
    Observable<ResponseBean<AppVersionBean>> getLatestVersion(@Body RequestBean<Void> body);
}
