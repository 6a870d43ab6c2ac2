/*
 * Plain holder of a row id and five flags, one per guide screen, each read and set through its own
 * getter and setter with no checks or side effects.
 */
package com.zenrivo.audiobook.bean;

/**
 * Which first-run guides have been shown (table GUIDE_BEAN).
 */
public class GuideBean {
    /**
     * Primitive long, so it can never be null, unlike the boxed Long id of LocalBannerBean and
     * LocalCourseBean.
     */
    private long id;
    private boolean mainGuide;
    private boolean purchasedGuide;
    private boolean downloadGuide;
    private boolean courseDetailGuide;
    private boolean playActivityGuide;

    /**
     * The only constructor, so every instance needs all six values; the five flags follow the
     * field order, and swapping two of them still compiles.
     */
    public GuideBean(long id, boolean mainGuide, boolean purchasedGuide, boolean downloadGuide, boolean courseDetailGuide, boolean playActivityGuide) {
        this.id = id;
        this.mainGuide = mainGuide;
        this.purchasedGuide = purchasedGuide;
        this.downloadGuide = downloadGuide;
        this.courseDetailGuide = courseDetailGuide;
        this.playActivityGuide = playActivityGuide;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Boolean getters here use the get prefix, not is.
     */
    public boolean getMainGuide() {
        return mainGuide;
    }

    public void setMainGuide(boolean mainGuide) {
        this.mainGuide = mainGuide;
    }

    public boolean getPurchasedGuide() {
        return purchasedGuide;
    }

    public void setPurchasedGuide(boolean purchasedGuide) {
        this.purchasedGuide = purchasedGuide;
    }

    public boolean getDownloadGuide() {
        return downloadGuide;
    }

    public void setDownloadGuide(boolean downloadGuide) {
        this.downloadGuide = downloadGuide;
    }

    public boolean getCourseDetailGuide() {
        return courseDetailGuide;
    }

    public void setCourseDetailGuide(boolean courseDetailGuide) {
        this.courseDetailGuide = courseDetailGuide;
    }

    public boolean getPlayActivityGuide() {
        return playActivityGuide;
    }

    public void setPlayActivityGuide(boolean playActivityGuide) {
        this.playActivityGuide = playActivityGuide;
    }
}
