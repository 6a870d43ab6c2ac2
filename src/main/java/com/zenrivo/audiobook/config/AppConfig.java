package com.zenrivo.audiobook.config;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * "false" selects the primary server in RetrofitProvider.createService.
     */
    public static String switchServer = "false";
}
