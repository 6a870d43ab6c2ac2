// Stand-in for the app maker's server-protocol library (com.zhexinit.ov.common), served by no
// registry: a page request, current being the 1-based page number.
package com.zhexinit.ov.common.query;

public class PagerQuery<T> {
    public int current;
    public int pageSize;
    public T param;

    public PagerQuery(int current, int pageSize, T param) {
        this.current = current;
        this.pageSize = pageSize;
        this.param = param;
    }
}
