package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.PostInfoBean;
import com.zenrivo.audiobook.server.api.query.PostLikeQuery;
import com.zenrivo.audiobook.server.api.query.PublishPostQuery;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;
import com.zhexinit.ov.common.query.ListBean;
import com.zhexinit.ov.common.query.PagerQuery;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 音频(原文章)相关的Service
 *
 */

public interface PostInfoService {
    /**
     * 获取动态列表
     *
     * @param body
     * @return
     */
    @POST("post/getPostList")
    Observable<ResponseBean<ListBean<PostInfoBean>>> getPostList(@Body RequestBean<PagerQuery<Void>> body);

    /**
     * 获取当前用户的动态列表
     *
     * @param body
     * @return
     */
    @POST("post/getMyPostList")
    Observable<ResponseBean<ListBean<PostInfoBean>>> getMyPostList(@Body RequestBean<PagerQuery<Void>> body);

    /**
     * 发布音频
     *
     * @param body
     * @return
     */
    @POST("post/publish")
    Observable<ResponseBean<Void>> publish(@Body RequestBean<PublishPostQuery> body);

    /**
     * 喜欢音频
     *
     * @param body
     * @return
     */
    @POST("post/like")
    Observable<ResponseBean<Long>> like(@Body RequestBean<PostLikeQuery> body);

    /**
     * 删除用户自己的音频(文章)
     *
     * @param body
     * @return
     */
    @POST("post/deleteMyPost")
    Observable<ResponseBean<Void>> deleteMyPost(@Body RequestBean<Long> body);
}
