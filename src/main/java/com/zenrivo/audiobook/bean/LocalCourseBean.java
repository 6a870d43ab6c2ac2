/*
 * Plain holder for one album row with its prices, kind, sale count, two flags and a flattened copy
 * of its lecturer's id, name, title, portrait and brief. The constructor takes all seventeen
 * values in field order, and the getters and setters only read and write single fields, so nothing
 * checks ranges or keeps related fields in step.
 */
package com.zenrivo.audiobook.bean;

/**
 * An album that has downloaded lessons (table LOCAL_COURSE_BEAN).
 */
public class LocalCourseBean {
    private Long id;
    private String courseName;
    private String shortBrief;
    private String courseHTMLBrief;
    /**
     * Prices are float, which holds about seven significant digits, so 19.99 is kept as the
     * nearest float and not exactly.
     */
    private float price;
    private float salePrice;
    /**
     * A plain int with no named values here, so any number is accepted.
     */
    private int type;
    /**
     * Primitive long next to the boxed id and saleCount, so lecturerId can never be null.
     */
    private long lecturerId;
    /**
     * These four Strings repeat the fields of LocalLecturerBean inside the album; nothing here
     * keeps the two copies in step.
     */
    private String lecturerName;
    private String lecturerTitle;
    private String lecturerPortrait;
    private String lecturerBrief;
    private String coverPicture;
    private String playingPicture;
    /**
     * Boxed, so saleCount may be null, and unboxing it to long then throws NullPointerException.
     */
    private Long saleCount;
    /**
     * Two independent flags; setting one leaves the other as it was.
     */
    private boolean isPurchased;
    private boolean isRecommend;

    /**
     * Purely positional: price and salePrice are adjacent floats and nine of the arguments are
     * Strings, so passing two of them in swapped order still compiles.
     */
    public LocalCourseBean(Long id, String courseName, String shortBrief, String courseHTMLBrief, float price, float salePrice, int type, long lecturerId, String lecturerName, String lecturerTitle, String lecturerPortrait, String lecturerBrief, String coverPicture, String playingPicture, Long saleCount, boolean isPurchased, boolean isRecommend) {
        this.id = id;
        this.courseName = courseName;
        this.shortBrief = shortBrief;
        this.courseHTMLBrief = courseHTMLBrief;
        this.price = price;
        this.salePrice = salePrice;
        this.type = type;
        this.lecturerId = lecturerId;
        this.lecturerName = lecturerName;
        this.lecturerTitle = lecturerTitle;
        this.lecturerPortrait = lecturerPortrait;
        this.lecturerBrief = lecturerBrief;
        this.coverPicture = coverPicture;
        this.playingPicture = playingPicture;
        this.saleCount = saleCount;
        this.isPurchased = isPurchased;
        this.isRecommend = isRecommend;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getShortBrief() {
        return shortBrief;
    }

    public void setShortBrief(String shortBrief) {
        this.shortBrief = shortBrief;
    }

    public String getCourseHTMLBrief() {
        return courseHTMLBrief;
    }

    public void setCourseHTMLBrief(String courseHTMLBrief) {
        this.courseHTMLBrief = courseHTMLBrief;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSalePrice() {
        return salePrice;
    }

    /**
     * Takes any float, including a sale price above price or below zero; nothing compares the two.
     */
    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(long lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerTitle() {
        return lecturerTitle;
    }

    public void setLecturerTitle(String lecturerTitle) {
        this.lecturerTitle = lecturerTitle;
    }

    public String getLecturerPortrait() {
        return lecturerPortrait;
    }

    public void setLecturerPortrait(String lecturerPortrait) {
        this.lecturerPortrait = lecturerPortrait;
    }

    public String getLecturerBrief() {
        return lecturerBrief;
    }

    public void setLecturerBrief(String lecturerBrief) {
        this.lecturerBrief = lecturerBrief;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public String getPlayingPicture() {
        return playingPicture;
    }

    public void setPlayingPicture(String playingPicture) {
        this.playingPicture = playingPicture;
    }

    public Long getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(Long saleCount) {
        this.saleCount = saleCount;
    }

    public boolean getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }
}
