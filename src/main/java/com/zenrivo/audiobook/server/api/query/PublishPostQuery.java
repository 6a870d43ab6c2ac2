/*
 * Body for a new post: its text, uploaded audio key and duration, fixed at construction.
 */
package com.zenrivo.audiobook.server.api.query;

/**
 * 发布帖子; audioUrl is the uploaded object's key
 */

public class PublishPostQuery {
    private String content;
    private String audioUrl;
    private Long audioDuration;

    public PublishPostQuery(String content, String audioUrl, Long audioDuration) {
        this.content = content;
        this.audioUrl = audioUrl;
        this.audioDuration = audioDuration;
    }
}
