/*
 * One chapter of an album, built either field by field from server data through the no-argument
 * constructor or from a stored download through the nine-argument constructor. Only audioPlayUrl
 * can be changed once the object exists. free and purchased are primitives, so they read false
 * when not supplied, while the boxed fields stay null.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * 专辑中的音频（章节）; purchased is answered per user by the server
 */

public class AudioBean implements Serializable {
    private Long id;
    private Long albumId;
    private String title;
    private String imageUrl;
    private String coverPicture;
    private Long duration;
    private Long updateTime;
    private Double price;
    private boolean free;
    private boolean purchased;
    private String audioFile;
    private String audioPlayUrl;

    /**
     * Leaves every field at its default: null for the boxed fields and strings, false for free and
     * purchased.
     */
    public AudioBean() {
    }

    /**
     * Rebuilds a downloaded audio from its local record (post.DownloadManager).
     */
    public AudioBean(Long id, Long albumId, String title, String imageUrl, Long duration, boolean free,
                     boolean purchased, String audioFile, String audioPlayUrl) {
        // coverPicture, updateTime and price are not set by this constructor, so a chapter rebuilt
        // from a download has them null.
        this.id = id;
        this.albumId = albumId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.free = free;
        this.purchased = purchased;
        this.audioFile = audioFile;
        this.audioPlayUrl = audioPlayUrl;
    }

    public Long getId() {
        return id;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Double getPrice() {
        return price;
    }

    public boolean getFree() {
        return free;
    }

    public boolean getPurchased() {
        return purchased;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    /**
     * The only setter, so the play address can be replaced while the other fields stay as loaded.
     */
    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }
}
