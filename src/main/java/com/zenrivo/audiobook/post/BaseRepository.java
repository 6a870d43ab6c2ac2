/*
 * Each helper wraps one query object as the param of a new RequestBean, for the repositories'
 * paged, by-id, publish, like and comment calls.
 */
package com.zenrivo.audiobook.post;

import com.zenrivo.audiobook.server.api.query.PostLikeQuery;
import com.zenrivo.audiobook.server.api.query.PublishCommentQuery;
import com.zenrivo.audiobook.server.api.query.PublishPostQuery;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.query.PagerQuery;

/**
 * Builds the RequestBean bodies the repositories send; current is the 1-based page number.
 */
public class BaseRepository {
    /**
     * A plain page query has no filter, so its third argument is null.
     */
    protected RequestBean<PagerQuery<Void>> createPageRequest(int current, int pageSize) {
        return request(new PagerQuery<Void>(current, pageSize, null));
    }

    protected RequestBean<Long> createLongRequest(long id) {
        return request(id);
    }

    protected RequestBean<PublishPostQuery> createPublishRequest(String content, String audioUrl, Long audioDuration) {
        return request(new PublishPostQuery(content, audioUrl, audioDuration));
    }

    protected RequestBean<PostLikeQuery> createLikeRequest(long postsId, int type) {
        return request(new PostLikeQuery(postsId, type));
    }

    protected RequestBean<PublishCommentQuery> createCommentRequest(long postsId, String content) {
        return request(new PublishCommentQuery(postsId, content));
    }

    /**
     * Comment pages use the post id as the page query's filter; for example, page 2 of 20 comments
     * on post 7 becomes PagerQuery(2, 20, 7).
     */
    protected RequestBean<PagerQuery<Long>> createCommentPageRequest(int current, int pageSize, long postsId) {
        return request(new PagerQuery<Long>(current, pageSize, postsId));
    }

    /**
     * Every builder goes through here and gets a new RequestBean for each call; only the param is
     * set on it here.
     */
    private static <T> RequestBean<T> request(T param) {
        RequestBean<T> bean = new RequestBean<T>();
        bean.setParam(param);
        return bean;
    }
}
