package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * Banner; type 0 opens the album whose id is the link, 2 opens the link as a web page
 */

public class BannerInfoBean implements Serializable {
    private Long id;
    private String title;
    private int sort;
    private String link;
    private String objectKey;
    private int type;
    private String imageUrl;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public String getLink() {
        return link;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
