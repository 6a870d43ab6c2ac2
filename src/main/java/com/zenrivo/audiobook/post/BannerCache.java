package com.zenrivo.audiobook.post;

import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;

import java.util.List;

/**
 * Keeps the last banners the server sent, so they survive a restart.
 */
public interface BannerCache {
    void saveBanners(List<BannerInfoBean> banners);
}
