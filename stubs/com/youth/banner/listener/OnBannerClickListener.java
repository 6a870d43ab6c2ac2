// Stands in for com.youth.banner.listener.OnBannerClickListener (youth Banner 1.4.x, not served
// by any registry). Positions are 1-based, as in Banner 1.4.x.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
