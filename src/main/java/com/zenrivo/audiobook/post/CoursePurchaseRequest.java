package com.zenrivo.audiobook.post;

import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.service.PurchaseService;
import com.zenrivo.audiobook.utils.RxUtils;
import com.zhexinit.ov.common.bean.RequestBean;

import rx.Observable;

/**
 * 购买章节 with the user's points. Delivered on the main thread; a refusal arrives as ApiException
 * (203: not enough points) and a missing login as SessionExpiredException.
 */
public class CoursePurchaseRequest {
    public Observable<Void> purchase(Long audioId) {
        RequestBean<Long> body = new RequestBean<Long>();
        body.setParam(audioId);
        return RxUtils.toSingleResult(RetrofitProvider.createService(PurchaseService.class).buyAudio(body)).toObservable();
    }
}
