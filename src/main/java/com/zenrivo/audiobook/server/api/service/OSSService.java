package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.OSSConfigBean;
import com.zenrivo.audiobook.server.api.bean.STSTokenBean;
import com.zenrivo.audiobook.server.api.helper.LoginRequired;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * OSS信息接口获取
 *
 */

public interface OSSService {
    /**
     * 获取OSS的配置信息
     *
     * @return
     */
    @POST("oss/getOSSConfig")
    Observable<ResponseBean<OSSConfigBean>> getOSSConfig(@Body RequestBean<Void> body);

    /**
     * 获取上传对象的STS信息
     *
     * @param body
     * @return
     */
    @POST("oss/getSTSWriteAccessKey")
    @LoginRequired
    Call<ResponseBean<STSTokenBean>> getSTSWriteAccessKey(@Body RequestBean<Void> body);

    /**
     * 获取读取对象的STS信息
     *
     * @param body
     * @return
     */
    @POST("oss/getSTSReadAccessKey")
    Call<ResponseBean<STSTokenBean>> getSTSReadAccessKey(@Body RequestBean<Void> body);

    /**
     * 生成模糊图链接
     *
     * @param body
     * @return
     */
    @POST("oss/genBlurImageUrl")
    Call<ResponseBean<String>> genBlurImageUrl(@Body RequestBean<String> body);
}
