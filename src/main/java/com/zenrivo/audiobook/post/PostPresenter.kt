/*
 * Connects the screen-facing PostApi to PostRepository. Each method subscribes at once to the
 * repository's Single, wraps afterRequest in a small private Action1 that passes the value on, and
 * gives failures to a RequestErrorHandler. No scheduler is set here, so callbacks run on whatever
 * thread the Single delivers on. publishPost and publishComment add writes beyond the interface.
 * uploadAudio bypasses the repository and hands the file and both OSS callbacks to
 * ImageUploadUtil.
 */
package com.zenrivo.audiobook.post

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zenrivo.audiobook.callback.ApiCallbacks
import com.zenrivo.audiobook.base.BasePresenter
import com.zenrivo.audiobook.net.RequestErrorHandler
import com.zenrivo.audiobook.server.api.bean.CommentInfoBean
import com.zenrivo.audiobook.server.api.bean.PostInfoBean
import com.zenrivo.audiobook.utils.ImageUploadUtil
import com.zhexinit.ov.common.query.ListBean
import rx.functions.Action1

class PostPresenter : BasePresenter(), PostApi {
    private val tag = PostPresenter::class.java.simpleName
    /**
     * Created with the presenter and reused by every request it makes.
     */
    private val postRepository = PostRepository()
    /**
     * Public, so callers can also reach the uploader directly; uploadAudio is only a pass-through
     * to it.
     */
    val uploader = ImageUploadUtil()

    /**
     * Errors go to RequestErrorHandler. The list loads also hand afterRequest a null then, so a
     * list can end its loading; the other calls only hear about success.
     */
    override fun loadPostList(current: Int, pageSize: Int, afterRequest: ApiCallbacks.ResultCallback<ListBean<PostInfoBean>?>) {
        postRepository.getPostList(current, pageSize).subscribe(PostListCallback(afterRequest), RequestErrorHandler(afterRequest))
    }

    override fun loadMyPostList(current: Int, pageSize: Int, afterRequest: ApiCallbacks.ResultCallback<ListBean<PostInfoBean>?>) {
        postRepository.getMyPostList(current, pageSize).subscribe(MyPostListCallback(afterRequest), RequestErrorHandler(afterRequest))
    }

    override fun deletePost(postsId: Long, afterRequest: ApiCallbacks.ResultCallback<Void?>) {
        // DeletePostCallback replaces the success value with null, so a caller learns only that
        // the delete completed.
        postRepository.deletePost(postsId).subscribe(DeletePostCallback(afterRequest), RequestErrorHandler())
    }

    /**
     * Not part of PostApi; the repository widens audioDuration to Long before the request is
     * built.
     */
    fun publishPost(content: String, audioUrl: String, audioDuration: Int, afterRequest: ApiCallbacks.ResultCallback<Void?>) {
        postRepository.publishPost(content, audioUrl, audioDuration).subscribe(PublishPostCallback(afterRequest), RequestErrorHandler())
    }

    override fun likePost(postsId: Long, type: Int, afterRequest: ApiCallbacks.ResultCallback<Long?>) {
        postRepository.likePost(postsId, type).subscribe(LikeCallback(afterRequest), RequestErrorHandler())
    }

    /**
     * Not part of PostApi; the Long from the server reaches afterRequest unchanged.
     */
    fun publishComment(postsId: Long, content: String, afterRequest: ApiCallbacks.ResultCallback<Long?>) {
        postRepository.publishComment(postsId, content).subscribe(CommentPublishCallback(afterRequest), RequestErrorHandler())
    }

    override fun loadPostComments(postsId: Long, current: Int, pageSize: Int, afterRequest: ApiCallbacks.ResultCallback<ListBean<CommentInfoBean>?>) {
        postRepository.getPostCommentList(postsId, current, pageSize).subscribe(CommentListCallback(afterRequest), RequestErrorHandler(afterRequest))
    }

    /**
     * Sends the audio file through the image upload path. Progress and completion go straight to
     * the two OSS callbacks, and nothing here tracks the upload.
     */
    fun uploadAudio(audioPath: String, uploadCallback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>, userProgressCallback: OSSProgressCallback<PutObjectRequest>) {
        uploader.uploadImageWithProgress(audioPath, uploadCallback, userProgressCallback)
    }

    /**
     * Each callback class below only stores afterRequest and forwards to onResult; only
     * DeletePostCallback alters the value it forwards.
     */
    private class PostListCallback(private val afterRequest: ApiCallbacks.ResultCallback<ListBean<PostInfoBean>?>) : Action1<ListBean<PostInfoBean>> {
        override fun call(listBean: ListBean<PostInfoBean>) {
            afterRequest.onResult(listBean)
        }
    }

    private class CommentListCallback(private val afterRequest: ApiCallbacks.ResultCallback<ListBean<CommentInfoBean>?>) : Action1<ListBean<CommentInfoBean>> {
        override fun call(listBean: ListBean<CommentInfoBean>) {
            afterRequest.onResult(listBean)
        }
    }

    /**
     * Forwards whatever value the Single emits, whereas DeletePostCallback always forwards null.
     */
    private class PublishPostCallback(private val afterRequest: ApiCallbacks.ResultCallback<Void?>): Action1<Void?> {
        override fun call(void: Void?) {
            afterRequest.onResult(void)
        }
    }

    private class LikeCallback(private val afterRequest: ApiCallbacks.ResultCallback<Long?>) : Action1<Long?> {
        override fun call(id: Long?) {
            afterRequest.onResult(id)
        }

    }

    private class CommentPublishCallback( private val afterRequest: ApiCallbacks.ResultCallback<Long?>) : Action1<Long?> {
        override fun call(id: Long?) {
            afterRequest.onResult(id)
        }

    }

    /**
     * Behaves the same as PostListCallback, but is kept as its own class for the own-posts
     * request.
     */
    private class MyPostListCallback(private val afterRequest: ApiCallbacks.ResultCallback<ListBean<PostInfoBean>?>) : Action1<ListBean<PostInfoBean>> {
        override fun call(listBean: ListBean<PostInfoBean>) {
            afterRequest.onResult(listBean)
        }
    }

    private class DeletePostCallback(private val afterRequest: ApiCallbacks.ResultCallback<Void?>) : Action1<Void?> {
        override fun call(void: Void?) {
            afterRequest.onResult(null)
        }
    }
}
