/*
 * Album details as read from the server, exposed through getters. id is the only field that can be
 * changed afterwards. The description is a list of rich-text items rather than one string. Being
 * Serializable, an album can travel in an Intent or Bundle.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑信息
 */

public class AlbumBean implements Serializable {
    private Long id;
    private String mainTitle;
    private String subTitle;
    private String categoryName;
    private String imageUrl;
    private String coverPicture;
    /**
     * free is a primitive and reads false when absent, while price is a Double that can be null.
     */
    private boolean free;
    private Double price;
    private List<RichTextItemBean> brief;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public boolean getFree() {
        return free;
    }

    public Double getPrice() {
        return price;
    }

    public List<RichTextItemBean> getBrief() {
        return brief;
    }
}
