// Stands in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (SmartRefreshLayout 1.0.x,
// not served by any registry).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
