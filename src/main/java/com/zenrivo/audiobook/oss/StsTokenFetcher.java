package com.zenrivo.audiobook.oss;

import android.util.Log;

import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.bean.STSTokenBean;
import com.zenrivo.audiobook.server.api.service.OSSService;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches OSS STS credentials; blocking, so call it off the main thread. null when the server
 * refuses or cannot be reached.
 */
public class StsTokenFetcher {
    /**
     * Write credentials for an upload; needs a login.
     */
    public static STSTokenBean fetchToken() {
        return fetch(RetrofitProvider.createService(OSSService.class).getSTSWriteAccessKey(new RequestBean<Void>()));
    }

    /**
     * Read credentials for signing play URLs.
     */
    public static STSTokenBean fetchReadToken() {
        return fetch(RetrofitProvider.createService(OSSService.class).getSTSReadAccessKey(new RequestBean<Void>()));
    }

    private static STSTokenBean fetch(Call<ResponseBean<STSTokenBean>> call) {
        try {
            Response<ResponseBean<STSTokenBean>> response = call.execute();
            if (response.isSuccessful() && response.body().getCode() == 0) {
                return response.body().getResult();
            }
        } catch (Exception e) {
            Log.e("StsTokenFetcher", "fetch failed: " + e);
        }
        return null;
    }
}
