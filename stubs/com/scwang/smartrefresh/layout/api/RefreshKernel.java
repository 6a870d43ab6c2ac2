// Stands in for com.scwang.smartrefresh.layout.api.RefreshKernel (SmartRefreshLayout 1.0.x, not
// served by any registry); the app only names the type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
