package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.helper.LoginRequired;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;
import com.zhexinit.ov.common.query.ListBean;
import com.zhexinit.ov.common.query.PagerQuery;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 购买相关Service
 *
 */

@LoginRequired
public interface PurchaseService {
    /**
     * 购买音频
     *
     * @param body
     * @return
     */
    @POST("purchase/buyAudio")
    Observable<ResponseBean<Void>> buyAudio(@Body RequestBean<Long> body);

    /**
     * 已购买的专辑: the albums in which the user bought chapters
     */
    @POST("purchase/getPurchasedAlbums")
    Observable<ResponseBean<ListBean<AlbumBean>>> getPurchasedAlbums(@Body RequestBean<PagerQuery<Void>> body);
}
