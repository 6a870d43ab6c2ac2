/*
 * Walks one post through PostPresenter as alice: publish it with an uploaded recording, list it,
 * like it, comment on it and delete it. Each asynchronous result is caught in a Box, which the
 * base class's in-line schedulers fill before the call returns.
 */
package com.zenrivo.audiobook.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.server.api.bean.PostInfoBean;
import com.zhexinit.ov.common.query.ListBean;


import org.junit.Test;

public class PostPresenterTest extends ServerTestBase {
    @Test
    public void postIsPublishedListedLikedCommentedAndDeleted() throws Exception {
        login("alice");
        PostPresenter presenter = new PostPresenter();
        Box<Void> published = new Box<>();
        // uploadRecording returns the object key of the uploaded audio, which the post refers to.
        presenter.publishPost("Night rain", uploadRecording(presenter), 12, published);
        assertTrue(published.called);

        Box<ListBean<PostInfoBean>> list = new Box<>();
        presenter.loadPostList(1, 20, list);
        PostInfoBean post = list.value.data.get(0);
        assertEquals("Night rain", post.getContent());
        Box<Long> likes = new Box<>();
        presenter.likePost(post.getId(), 1, likes);
        // The like count returned for a post with no earlier likes is 1.
        assertEquals(1L, (long) likes.value);
        Box<Long> comments = new Box<>();
        presenter.publishComment(post.getId(), "Lovely", comments);
        // The count returned is the comment count from the list plus the new comment.
        assertEquals(post.getCommentCount() + 1, (long) comments.value);

        Box<Void> deleted = new Box<>();
        presenter.deletePost(post.getId(), deleted);
        // The list box is reused, so its value is overwritten by the own-posts page.
        presenter.loadMyPostList(1, 20, list);
        assertEquals(1, list.value.total);
    }
}
