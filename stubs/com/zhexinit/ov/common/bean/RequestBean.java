// Stand-in for the app maker's server-protocol library (com.zhexinit.ov.common), served by no
// registry: the request wrapper every Retrofit call sends as its JSON body, {"param": ...}.
package com.zhexinit.ov.common.bean;

public class RequestBean<T> {
    private T param;

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
