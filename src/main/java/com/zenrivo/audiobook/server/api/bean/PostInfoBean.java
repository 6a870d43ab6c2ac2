/*
 * A post with its author, text, audio and counts. Only likeCount, commentCount and liked have
 * setters, so a shown post can be updated in place after a like or comment without fetching it
 * again. The rest stays as the server sent it.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * 电台帖子; liked is answered per user by the server
 */

public class PostInfoBean implements Serializable {
    private Long id;
    private UserInfo user;
    private String content;
    private Long publishTime;
    /**
     * A Long that can be null, so code adding to it must check for null first.
     */
    private Long likeCount;
    private Long commentCount;
    private Long audioDuration;
    /**
     * A primitive, so an absent value reads false.
     */
    private boolean liked;
    private String audioUrl;
    private String audioRurl;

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

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public Long getAudioDuration() {
        return audioDuration;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAudioRurl() {
        return audioRurl;
    }
}
