/*
 * Plain holder for one banner row with its title, link, image key, sort order and type, set
 * together by the constructor and changed one at a time by the setters.
 */
package com.zenrivo.audiobook.bean;

/**
 * A home banner kept on the device (table LOCAL_BANNER_BEAN).
 */
public class LocalBannerBean {
    /**
     * Boxed Long, so the id may be null.
     */
    private Long id;
    private String title;
    /**
     * Primitive int, so sort is never null, while type below is boxed.
     */
    private int sort;
    private String link;
    private String objectKey;
    private Integer type;

    public LocalBannerBean(Long id, String title, int sort, String link, String objectKey, Integer type) {
        this.id = id;
        this.title = title;
        this.sort = sort;
        this.link = link;
        this.objectKey = objectKey;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Returns the boxed value; unboxing a null type into an int throws NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
