// Stand-in for the app maker's server-protocol library (com.zhexinit.ov.common), served by no
// registry: one page of a list, with the total number of items the server holds.
package com.zhexinit.ov.common.query;

import java.util.List;

public class ListBean<T> {
    public long total;
    public List<T> data;
}
