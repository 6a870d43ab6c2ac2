/*
 * Turns each post or comment action into a request body through the BaseRepository create helpers
 * and calls the matching Retrofit service. It then passes the result through
 * RxUtils.toSingleResult to return a Single of the payload. RetrofitProvider.createService is
 * called on every request. Post actions go through PostInfoService, while comment publishing and
 * comment lists go through CommentInfoService.
 */
package com.zenrivo.audiobook.post

import com.zenrivo.audiobook.net.RetrofitProvider
import com.zenrivo.audiobook.server.api.bean.CommentInfoBean
import com.zenrivo.audiobook.server.api.bean.PostInfoBean
import com.zenrivo.audiobook.server.api.service.CommentInfoService
import com.zenrivo.audiobook.server.api.service.PostInfoService
import com.zenrivo.audiobook.utils.RxUtils
import com.zhexinit.ov.common.query.ListBean
import rx.Single

class PostRepository : BaseRepository() {
    fun getPostList(current: Int, pageSize: Int): Single<ListBean<PostInfoBean>> {
        return RxUtils.toSingleResult(RetrofitProvider.createService(PostInfoService::class.java).getPostList(createPageRequest(current, pageSize)))
    }

    fun getMyPostList(current: Int, pageSize: Int): Single<ListBean<PostInfoBean>> {
        return RxUtils.toSingleResult(RetrofitProvider.createService(PostInfoService::class.java).getMyPostList(createPageRequest(current, pageSize)))
    }

    fun deletePost(postsId: Long): Single<Void> {
        // Goes to the deleteMyPost endpoint, with the id wrapped by createLongRequest.
        return RxUtils.toSingleResult(RetrofitProvider.createService(PostInfoService::class.java).deleteMyPost(createLongRequest(postsId)))
    }

    fun publishPost(content: String, audioUrl: String, audioDuration: Int): Single<Void> {
        // The Int duration is converted to Long for createPublishRequest.
        return RxUtils.toSingleResult(RetrofitProvider.createService(PostInfoService::class.java).publish(createPublishRequest(content, audioUrl, audioDuration.toLong())))
    }

    fun likePost(postsId: Long, type: Int): Single<Long> {
        return RxUtils.toSingleResult(RetrofitProvider.createService(PostInfoService::class.java).like(createLikeRequest(postsId, type)))
    }

    fun publishComment(postsId: Long, content: String): Single<Long> {
        return RxUtils.toSingleResult(RetrofitProvider.createService(CommentInfoService::class.java).publish(createCommentRequest(postsId, content)))
    }


    fun getPostCommentList(postsId: Long, current: Int, pageSize: Int): Single<ListBean<CommentInfoBean>> {
        // createCommentPageRequest takes the post id last, after the paging pair, which is a
        // different order from this method's parameters.
        return RxUtils.toSingleResult(RetrofitProvider.createService(CommentInfoService::class.java).getPostCommentList(createCommentPageRequest(current, pageSize, postsId)))

    }
}
