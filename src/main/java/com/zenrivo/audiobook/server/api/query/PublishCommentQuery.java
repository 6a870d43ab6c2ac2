/*
 * Body for a new comment: the post's id and the text.
 */
package com.zenrivo.audiobook.server.api.query;

/**
 * 发表评论
 */

public class PublishCommentQuery {
    private Long postsId;
    private String content;

    public PublishCommentQuery(Long postsId, String content) {
        this.postsId = postsId;
        this.content = content;
    }
}
