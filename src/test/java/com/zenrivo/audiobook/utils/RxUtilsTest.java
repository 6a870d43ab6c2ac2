/*
 * Checks how RxUtils.toSingleResult turns failures into errors: a response whose code is not zero
 * becomes an ApiException carrying that code, and an HTTP 401 becomes a SessionExpiredException.
 * errorOf subscribes a TestSubscriber and polls until an error arrives, idling the main looper on
 * each pass, since the Single may deliver its error there.
 */
package com.zenrivo.audiobook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;
import com.zenrivo.audiobook.exception.ApiException;
import com.zenrivo.audiobook.exception.SessionExpiredException;
import com.zenrivo.audiobook.net.MoshiProvider;
import com.zhexinit.ov.common.bean.ResponseBean;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.Single;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {
    private static Throwable errorOf(Single<?> single) throws InterruptedException {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        single.subscribe(subscriber);
        // Up to 300 passes of 10 ms, about three seconds, before giving up.
        for (int i = 0; i < 300 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no error came in time, get(0) throws and the test fails.
        return subscriber.getOnErrorEvents().get(0);
    }

    @Test
    public void nonZeroCodeBecomesApiException() throws Exception {
        JsonAdapter<ResponseBean<String>> adapter = MoshiProvider.createMoshi()
                .adapter(Types.newParameterizedType(ResponseBean.class, String.class));
        // The bean is parsed by the app's own Moshi setup, not built by hand; code 402 must come
        // back as the exception's code.
        ResponseBean<String> bean = adapter.fromJson("{\"code\":402,\"message\":\"low\"}");
        Throwable e = errorOf(RxUtils.toSingleResult(Observable.just(bean)));
        assertEquals(402, ((ApiException) e).getCode());
    }

    @Test
    public void http401BecomesSessionExpired() throws Exception {
        // A 401 response with an empty body, wrapped as retrofit would report it.
        HttpException http = new HttpException(Response.error(401, ResponseBody.create(null, "")));
        Observable<ResponseBean<String>> call = Observable.error(http);
        assertTrue(errorOf(RxUtils.toSingleResult(call)) instanceof SessionExpiredException);
    }
}
