/*
 * One item of an album's description, read-only through getters.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * 专辑介绍中的一项: type "paragraph" with content, or "image" with contentUrl and its size
 */

public class RichTextItemBean implements Serializable {
    private String type;
    private String content;
    private String contentUrl;
    /**
     * The ints read 0 when absent, as they are for paragraph items.
     */
    private int imageWidth;
    private int imageHeight;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
