package com.zenrivo.audiobook.post;

import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.bean.UserInfo;
import com.zenrivo.audiobook.server.api.service.UserService;
import com.zenrivo.audiobook.utils.RxUtils;
import com.zhexinit.ov.common.bean.RequestBean;

import rx.Observable;

/**
 * 用户信息: the signed-in user's profile, delivered on the main thread. Without a valid login the
 * stream fails with SessionExpiredException.
 */
public class UserInfoApi {
    public Observable<UserInfo> getUserInfo() {
        return RxUtils.toSingleResult(RetrofitProvider.createService(UserService.class).getUserInfo(new RequestBean<Void>()))
                .toObservable();
    }

    public Observable<UserInfo> fetchInfo() {
        return getUserInfo();
    }
}
