package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.CommentInfoBean;
import com.zenrivo.audiobook.server.api.query.PublishCommentQuery;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;
import com.zhexinit.ov.common.query.ListBean;
import com.zhexinit.ov.common.query.PagerQuery;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 音频评论相关Service
 *
 */

public interface CommentInfoService {
    /**
     * 发表评论
     *
     * @param body
     * @return
     */
    @POST("comment/publish")
    Observable<ResponseBean<Long>> publish(@Body RequestBean<PublishCommentQuery> body);

    /**
     * 获得某一音频的评论
     *
     * @param body
     * @return
     */
    @POST("comment/getPostCommentList")
    Observable<ResponseBean<ListBean<CommentInfoBean>>> getPostCommentList(@Body RequestBean<PagerQuery<Long>> body);
}
