/*
 * Device and app details set once in the constructor. With no getters or setters and no other
 * methods, the fields are reached only by whatever serializes the object.
 */
package com.zenrivo.audiobook.server.api.bean;

/**
 * 设备信息, written as JSON by DeviceUtils.buildDeviceInfoJson
 */

public class DeviceInfoBean {
    private String model;
    private String deviceId;
    private String subscriberId;
    private String sdkVersion;
    private String versionName;
    private String simSerialNumber;
    private String channel;
    private String extra;

    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields.
     */
    public DeviceInfoBean(String model, String deviceId, String subscriberId, String sdkVersion,
                          String versionName, String simSerialNumber, String channel, String extra) {
        this.model = model;
        this.deviceId = deviceId;
        this.subscriberId = subscriberId;
        this.sdkVersion = sdkVersion;
        this.versionName = versionName;
        this.simSerialNumber = simSerialNumber;
        this.channel = channel;
        this.extra = extra;
    }
}
