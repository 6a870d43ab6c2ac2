/*
 * Latest app version details from the server, read-only through getters.
 */
package com.zenrivo.audiobook.server.api.bean;

import java.io.Serializable;

/**
 * 最新版本信息
 */

public class AppVersionBean implements Serializable {
    private int versionCode;
    private String versionName;
    private String updateTip;
    /**
     * A primitive, so a missing value reads as false.
     */
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateTip() {
        return updateTip;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }
}
