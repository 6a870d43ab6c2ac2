package com.zenrivo.audiobook.config;

/**
 * 服务器地址. The base URL is the setting "audiobook.server.url" (a system property), by default the
 * server on this machine.
 */
public class ServerConfig {
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    public static String getPrimaryBaseUrl() {
        return System.getProperty("audiobook.server.url", DEFAULT_BASE_URL);
    }

    public static String getSecondaryBaseUrl() {
        return getPrimaryBaseUrl();
    }
}
