/*
 * Plain holder pairing a lesson id with its played progress and a finished flag.
 */
package com.zenrivo.audiobook.bean;

/**
 * How far a lesson has been played, in percent (table PLAYED_LESSON).
 */
public class PlayedLesson {
    private long lessonId;
    /**
     * Any double is stored; nothing bounds it to a range or ties it to isPlayedOver.
     */
    private double playedProgress;
    /**
     * Set on its own, so a lesson can be marked over at any progress value.
     */
    private boolean isPlayedOver;

    public PlayedLesson(long lessonId, double playedProgress, boolean isPlayedOver) {
        this.lessonId = lessonId;
        this.playedProgress = playedProgress;
        this.isPlayedOver = isPlayedOver;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public double getPlayedProgress() {
        return playedProgress;
    }

    public void setPlayedProgress(double playedProgress) {
        this.playedProgress = playedProgress;
    }

    public boolean getIsPlayedOver() {
        return isPlayedOver;
    }

    public void setIsPlayedOver(boolean isPlayedOver) {
        this.isPlayedOver = isPlayedOver;
    }
}
