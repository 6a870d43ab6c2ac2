/*
 * A user's id, name, portrait and balance, read-only through getters.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * 用户信息; also the author of posts and comments
 */

public class UserInfo implements Serializable {
    private Long userId;
    private String name;
    private String portrait;
    /**
     * A Long, so it can be null when the server leaves it out.
     */
    private Long balance;

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public Long getBalance() {
        return balance;
    }
}
