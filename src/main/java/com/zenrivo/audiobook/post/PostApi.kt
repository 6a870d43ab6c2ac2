/*
 * Declares the post feed operations: paged post lists, the caller's own posts, a post's comments,
 * liking and deleting. Each method returns nothing and delivers its outcome later through the
 * ResultCallback passed in.
 */
package com.zenrivo.audiobook.post

import com.zenrivo.audiobook.callback.ApiCallbacks
import com.zenrivo.audiobook.server.api.bean.CommentInfoBean
import com.zenrivo.audiobook.server.api.bean.PostInfoBean
import com.zhexinit.ov.common.query.ListBean

interface PostApi : ApiCallbacks {
    /**
     * 请求动态列表
     */
    fun loadPostList(current: Int, pageSize: Int, afterRequest: ApiCallbacks.ResultCallback<ListBean<PostInfoBean>?>)
    /**
     * 获取动态的评论
     */
    fun loadPostComments(postsId: Long, current: Int, pageSize: Int, afterRequest: ApiCallbacks.ResultCallback<ListBean<CommentInfoBean>?>)

    fun likePost(postsId: Long, type: Int, afterRequest: ApiCallbacks.ResultCallback<Long?>)

    fun deletePost(postsId: Long, afterRequest: ApiCallbacks.ResultCallback<Void?>)

    /**
     * Takes the same paging parameters and returns the same result type as loadPostList.
     */
    fun loadMyPostList(current: Int, pageSize: Int, afterRequest: ApiCallbacks.ResultCallback<ListBean<PostInfoBean>?>)
}
