package com.zenrivo.audiobook.server.api.query;

/**
 * 意见反馈: the message and a phone number to answer on
 */
public class FeedbackQuery {
    private String content;
    private String phone;

    public FeedbackQuery(String content, String phone) {
        this.content = content;
        this.phone = phone;
    }
}
