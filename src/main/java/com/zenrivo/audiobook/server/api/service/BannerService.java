/*
 * Retrofit service declaring one POST to banner/getBanners; its request carries no payload and the
 * Observable response wraps a list of banner entries.
 */
package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface BannerService {
    /**
     * 获取Banner列表
     *
     * @param body
     * @return
     */
    @POST("banner/getBanners")
    Observable<ResponseBean<List<BannerInfoBean>>> getBanners(@Body RequestBean<Void> body);
}
