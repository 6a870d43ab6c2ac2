/*
 * A comment on a post: its id, author, text and publish time, read-only through getters.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * 帖子的评论
 */

public class CommentInfoBean implements Serializable {
    private Long id;
    private UserInfo user;
    private String content;
    private Long publishTime;

    public Long getId() {
        return id;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public Long getPublishTime() {
        return publishTime;
    }
}
