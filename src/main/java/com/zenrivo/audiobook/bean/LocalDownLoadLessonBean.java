/*
 * Plain holder for one downloaded lesson row: owning album id, access flags, remote and local
 * locations, audio details, download progress and a sort value. The constructor takes all eighteen
 * values in field order; each getter and setter touches one field, so related fields such as
 * downloadedSize, downloadState and isDownloadComplete are not kept in step by this class.
 */
package com.zenrivo.audiobook.bean;

/**
 * A downloaded lesson; sort is the row key and gives the list order (table LOCAL_DOWN_LOAD_LESSON_BEAN).
 */
public class LocalDownLoadLessonBean {
    private Long id;
    /**
     * Boxed Long like the id of LocalCourseBean, so it may be null.
     */
    private Long courseId;
    /**
     * isFree and isPurchased are stored apart; nothing here combines them into one access rule.
     */
    private boolean isFree;
    private boolean isPurchased;
    private String objectKey;
    /**
     * Two separate locations: playUrl and localFileUrl can both be set, and this class does not
     * choose between them.
     */
    private String playUrl;
    private String localFileUrl;
    /**
     * Shares audioName, audioFormat, essay and the size fields with LocalLessonInfoBean, but the
     * two classes are separate and nothing here copies between them.
     */
    private String audioName;
    private String audioFormat;
    private Long clickDefault;
    private String essay;
    /**
     * Sizes and duration are boxed Longs: any of them may be null, and unboxing a null one in
     * arithmetic throws NullPointerException.
     */
    private Long audioSize;
    /**
     * No bound against audioSize is kept, so downloadedSize can exceed it; a share of 512000 out
     * of 2048000 is 25 percent only if audioSize is non-null and non-zero.
     */
    private Long downloadedSize;
    private Long audioDuration;
    private String playingPicture;
    /**
     * A plain int with no named values here; it can disagree with isDownloadComplete, since each
     * has its own setter.
     */
    private int downloadState;
    private boolean isDownloadComplete;
    /**
     * Boxed, so a lesson without a sort value holds null.
     */
    private Long sort;

    /**
     * Purely positional with eighteen parameters; several neighbours share a type, such as the
     * three Longs audioSize, downloadedSize and audioDuration, so a swap still compiles.
     */
    public LocalDownLoadLessonBean(Long id, Long courseId, boolean isFree, boolean isPurchased, String objectKey, String playUrl, String localFileUrl, String audioName, String audioFormat, Long clickDefault, String essay, Long audioSize, Long downloadedSize, Long audioDuration, String playingPicture, int downloadState, boolean isDownloadComplete, Long sort) {
        this.id = id;
        this.courseId = courseId;
        this.isFree = isFree;
        this.isPurchased = isPurchased;
        this.objectKey = objectKey;
        this.playUrl = playUrl;
        this.localFileUrl = localFileUrl;
        this.audioName = audioName;
        this.audioFormat = audioFormat;
        this.clickDefault = clickDefault;
        this.essay = essay;
        this.audioSize = audioSize;
        this.downloadedSize = downloadedSize;
        this.audioDuration = audioDuration;
        this.playingPicture = playingPicture;
        this.downloadState = downloadState;
        this.isDownloadComplete = isDownloadComplete;
        this.sort = sort;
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

    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    public void setLocalFileUrl(String localFileUrl) {
        this.localFileUrl = localFileUrl;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public Long getClickDefault() {
        return clickDefault;
    }

    public void setClickDefault(Long clickDefault) {
        this.clickDefault = clickDefault;
    }

    public String getEssay() {
        return essay;
    }

    public void setEssay(String essay) {
        this.essay = essay;
    }

    public Long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(Long audioSize) {
        this.audioSize = audioSize;
    }

    public Long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(Long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public Long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(Long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getPlayingPicture() {
        return playingPicture;
    }

    public void setPlayingPicture(String playingPicture) {
        this.playingPicture = playingPicture;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean getIsDownloadComplete() {
        return isDownloadComplete;
    }

    public void setIsDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }
}
