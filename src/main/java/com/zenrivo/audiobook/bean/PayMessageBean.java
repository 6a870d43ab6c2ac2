/*
 * Plain holder for one order record of three Strings, with no id field of its own.
 */
package com.zenrivo.audiobook.bean;

/**
 * A store order record (table PAY_MESSAGE_BEAN).
 */
public class PayMessageBean {
    private String orderId;
    private String sku;
    private String token;

    /**
     * All three parameters are Strings, so swapping orderId, sku or token still compiles.
     */
    public PayMessageBean(String orderId, String sku, String token) {
        this.orderId = orderId;
        this.sku = sku;
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
