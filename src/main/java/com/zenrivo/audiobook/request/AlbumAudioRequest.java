/*
 * Fetches albums, banners, an album's chapters and the user's purchased albums from the server,
 * and hands each result to a ResultCallback. Every method makes a Retrofit service through
 * RetrofitProvider and turns the response into one result with RxUtils.toSingleResult. It then
 * subscribes with callback::onResult for success and a RequestErrorHandler for failure. Bodies for
 * one id or one page come from BaseRepository's createLongRequest and createPageRequest. Several
 * public methods only forward to getAlbum or getAudioList, and all chapter requests meet in
 * loadAudios. The class keeps no state between calls.
 */
package com.zenrivo.audiobook.request;

import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.net.RequestErrorHandler;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.post.BaseRepository;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;
import com.zenrivo.audiobook.server.api.service.AlbumService;
import com.zenrivo.audiobook.server.api.service.BannerService;
import com.zenrivo.audiobook.server.api.service.PurchaseService;
import com.zenrivo.audiobook.utils.RxUtils;
import com.zhexinit.ov.common.bean.RequestBean;

import java.util.List;

/**
 * 专辑、章节与轮播图请求. Results arrive on the main thread; on a failure RequestErrorHandler gives
 * the callback a null (except fetchAlbumAudios, whose caller only expects success).
 */
public class AlbumAudioRequest extends BaseRepository {
    /**
     * createService is called on every request; this class holds no service instance of its own.
     */
    private AlbumService albumService() {
        return RetrofitProvider.createService(AlbumService.class);
    }

    public void loadAlbums(ApiCallbacks.ResultCallback<List<AlbumBean>> callback) {
        // An empty RequestBean<Void> is sent because listing all albums takes no parameter.
        RxUtils.toSingleResult(albumService().getAllAlbums(new RequestBean<Void>()))
                .subscribe(callback::onResult, new RequestErrorHandler(callback));
    }

    public void loadBanners(ApiCallbacks.ResultCallback<List<BannerInfoBean>> callback) {
        // Same pattern as loadAlbums, with the banner service built inline.
        RxUtils.toSingleResult(RetrofitProvider.createService(BannerService.class).getBanners(new RequestBean<Void>()))
                .subscribe(callback::onResult, new RequestErrorHandler(callback));
    }

    /**
     * An unknown album comes back as null.
     */
    public void getAlbum(long albumId, ApiCallbacks.ResultCallback<AlbumBean> callback) {
        // createLongRequest wraps the single id as the request body.
        RxUtils.toSingleResult(albumService().getAlbumInfo(createLongRequest(albumId)))
                .subscribe(callback::onResult, new RequestErrorHandler(callback));
    }

    /**
     * The boxed id is unboxed when passed to getAlbum, so a null albumId throws
     * NullPointerException before any request is made.
     */
    public void loadAlbum(Long albumId, ApiCallbacks.ResultCallback<AlbumBean> callback) {
        getAlbum(albumId, callback);
    }

    /**
     * The album's chapters, each with the signed-in user's purchased flag.
     */
    public void getAudioList(long albumId, ApiCallbacks.ResultCallback<List<AudioBean>> callback) {
        // Same request as fetchAlbumAudios; the only difference is that this handler is built with
        // the callback.
        loadAudios(albumId, callback, new RequestErrorHandler(callback));
    }

    /**
     * Unboxes albumId for getAudioList, so a null id throws before any request.
     */
    public void loadAudioList(Long albumId, ApiCallbacks.ResultCallback<List<AudioBean>> callback) {
        getAudioList(albumId, callback);
    }

    /**
     * Another forwarder to getAudioList, with the same null rule as loadAudioList.
     */
    public void requestAlbumAudios(Long albumId, ApiCallbacks.ResultCallback<List<AudioBean>> callback) {
        getAudioList(albumId, callback);
    }

    public void fetchAlbumAudios(long albumId, ApiCallbacks.ResultCallback<List<AudioBean>> callback) {
        // This handler is built without the callback, so on failure the callback is never called.
        loadAudios(albumId, callback, new RequestErrorHandler());
    }

    /**
     * Shared chapter request; the caller chooses the error handler, and with it whether a failure
     * reaches the callback.
     */
    private void loadAudios(long albumId, ApiCallbacks.ResultCallback<List<AudioBean>> callback, RequestErrorHandler errorHandler) {
        RxUtils.toSingleResult(albumService().getAudioByAlbumId(createLongRequest(albumId)))
                .subscribe(callback::onResult, errorHandler);
    }

    /**
     * The albums in which the signed-in user bought chapters; page is 1-based.
     */
    public void loadPurchasedAlbums(int page, int pageSize, ApiCallbacks.ResultCallback<List<AlbumBean>> callback) {
        // createPageRequest carries page and pageSize, and the response wraps the list, so only
        // its data field reaches the callback.
        RxUtils.toSingleResult(RetrofitProvider.createService(PurchaseService.class).getPurchasedAlbums(createPageRequest(page, pageSize)))
                .subscribe(albums -> callback.onResult(albums.data), new RequestErrorHandler(callback));
    }
}
