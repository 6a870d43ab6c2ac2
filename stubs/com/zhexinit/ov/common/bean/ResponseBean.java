// Stand-in for the app maker's server-protocol library (com.zhexinit.ov.common), served by no
// registry: the response wrapper {"code": 0, "message": "...", "result": ...}; code 0 is success.
package com.zhexinit.ov.common.bean;

public class ResponseBean<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
