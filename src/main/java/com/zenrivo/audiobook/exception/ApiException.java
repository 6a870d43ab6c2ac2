package com.zenrivo.audiobook.exception;

/**
 * 服务器返回的业务错误: a response whose code is not 0.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
