/*
 * Holds one bought audio's id as its row key; DownloadManager.markPurchased stores it with a null
 * userId, and recordDownload looks it up by that id.
 */
package com.zenrivo.audiobook.bean;

/**
 * The id of a bought audio (table PURCHASED_COURSE_IDS_BEAN).
 */
public class PurchasedCourseIdsBean {
    private Long id;
    private Long userId;

    public PurchasedCourseIdsBean(Long id, Long userId) {
        this.id = id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
