/*
 * Feeds RequestErrorHandler one failure at a time and checks its visible reaction. Depending on
 * the failure, that is the latest toast text, a call to the result callback, an event posted on
 * RxBus, or the login being cleared. Each test builds the handler directly, with a callback only
 * where the callback is checked.
 */
package com.zenrivo.audiobook.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.exception.ApiException;
import com.zenrivo.audiobook.exception.SessionExpiredException;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestErrorHandlerTest {
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * ShadowToast reports the shown text, not a resource id, so the id is resolved through the
     * same context first.
     */
    private void assertToast(int text) {
        assertEquals(c.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorTellsCallbackAndToasts() {
        // An IO failure still reaches onResult, with a null result, so a waiting caller is told.
        // The list shows that it happens exactly once.
        final List<Object> results = new ArrayList<>();
        new RequestErrorHandler(new ApiCallbacks.ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                results.add(result);
            }
        }).call(new IOException("Canceled"));
        assertEquals(1, results.size());
        assertEquals(null, results.get(0));
        assertToast(R.string.network_exception);
    }

    @Test
    public void code402PostsUnEnoughBalance() {
        final List<String> events = new ArrayList<>();
        // The subscription must come before the call, because the bus only delivers events posted
        // after subscribing.
        RxBus.getInstance().toObservable(String.class).subscribe(events::add);
        // Code 402 produces both the UN_ENOUGH_BALANCE string event and a toast.
        new RequestErrorHandler().call(new ApiException(402, "low"));
        assertTrue(events.contains("UN_ENOUGH_BALANCE"));
        assertToast(R.string.unEnoughBalance);
    }

    @Test
    public void code2ToastsCommentBusy() {
        new RequestErrorHandler().call(new ApiException(2, "busy"));
        assertToast(R.string.comment_busy_tip);
    }

    @Test
    public void code999ToastsServerError() {
        new RequestErrorHandler().call(new ApiException(999, "x"));
        assertToast(R.string.server_exception);
    }

    @Test
    public void sessionExpiredLogsOut() {
        // A saved token first makes the user count as logged in, so the assertion shows that the
        // handler's logout clears it.
        TokenStore.saveToken(c, "t1");
        new RequestErrorHandler().call(new SessionExpiredException());
        assertFalse(AccountHelper.isLoggedIn());
    }
}
