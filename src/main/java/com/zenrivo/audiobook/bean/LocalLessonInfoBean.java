/*
 * Plain holder for one lesson row: owning album id, name, click count, audio key and play URL,
 * picture, text, format, size, duration and download status, all set by one positional constructor
 * and then one field at a time.
 */
package com.zenrivo.audiobook.bean;

/**
 * A lesson kept on the device (table LOCAL_LESSON_INFO_BEAN).
 */
public class LocalLessonInfoBean {
    private Long id;
    private Long courseId;
    private String audioName;
    /**
     * Boxed Long, so clickCount may be null; adding to it unboxes and throws NullPointerException
     * when it is.
     */
    private Long clickCount;
    /**
     * audio and audioPlayUrl are two independent Strings; no setter derives one from the other.
     */
    private String audio;
    private String audioPlayUrl;
    private String playingPicture;
    private String essay;
    private String audioFormat;
    /**
     * Size and duration are boxed and may be null.
     */
    private Long audioSize;
    private Long audioDuration;
    /**
     * downloadState and isDownloadComplete are set separately and can disagree; this class keeps
     * no link between them.
     */
    private int downloadState;
    private boolean isDownloadComplete;

    /**
     * Thirteen positional parameters; audioSize and audioDuration are adjacent Longs, and audio,
     * audioPlayUrl, playingPicture, essay and audioFormat are consecutive Strings, so swapping
     * them still compiles.
     */
    public LocalLessonInfoBean(Long id, Long courseId, String audioName, Long clickCount, String audio, String audioPlayUrl, String playingPicture, String essay, String audioFormat, Long audioSize, Long audioDuration, int downloadState, boolean isDownloadComplete) {
        this.id = id;
        this.courseId = courseId;
        this.audioName = audioName;
        this.clickCount = clickCount;
        this.audio = audio;
        this.audioPlayUrl = audioPlayUrl;
        this.playingPicture = playingPicture;
        this.essay = essay;
        this.audioFormat = audioFormat;
        this.audioSize = audioSize;
        this.audioDuration = audioDuration;
        this.downloadState = downloadState;
        this.isDownloadComplete = isDownloadComplete;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Long getClickCount() {
        return clickCount;
    }

    public void setClickCount(Long clickCount) {
        this.clickCount = clickCount;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }

    public String getPlayingPicture() {
        return playingPicture;
    }

    public void setPlayingPicture(String playingPicture) {
        this.playingPicture = playingPicture;
    }

    public String getEssay() {
        return essay;
    }

    public void setEssay(String essay) {
        this.essay = essay;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public Long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(Long audioSize) {
        this.audioSize = audioSize;
    }

    public Long getAudioDuration() {
        return audioDuration;
    }

    /**
     * Accepts null and negative values alike.
     */
    public void setAudioDuration(Long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * Any int is accepted; no range is checked.
     */
    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean getIsDownloadComplete() {
        return isDownloadComplete;
    }

    public void setIsDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }
}
