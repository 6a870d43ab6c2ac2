package com.zenrivo.audiobook.server.api.service;

import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 专辑和音频的Service
 *
 */

public interface AlbumService {
    /**
     * 获取所有专辑信息
     *
     * @return
     */
    @POST("album/getAllAlbums")
    Observable<ResponseBean<List<AlbumBean>>> getAllAlbums(@Body RequestBean<Void> body);

    /**
     * 获取某一专辑中音频列表
     *
     * @param body
     * @return
     */
    @POST("album/getAudioByAlbumId")
    Observable<ResponseBean<List<AudioBean>>> getAudioByAlbumId(@Body RequestBean<Long> body);

    /**
     * 获取某一专辑信息
     *
     * @return
     */
    @POST("album/getAlbumInfo")
    Observable<ResponseBean<AlbumBean>> getAlbumInfo(@Body RequestBean<Long> body);
}
