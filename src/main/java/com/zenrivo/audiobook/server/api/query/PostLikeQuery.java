package com.zenrivo.audiobook.server.api.query;

/**
 * 点赞; type 1 is a like
 */

public class PostLikeQuery {
    private Long postsId;
    private int type;

    public PostLikeQuery(Long postsId, int type) {
        this.postsId = postsId;
        this.type = type;
    }
}
