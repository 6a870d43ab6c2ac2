/*
 * Runs the primary OkHttp client against a local JDK HttpServer to check the token round trip. The
 * saved token goes out in the X-Token request header, and an X-Token in the response replaces the
 * saved one.
 */
package com.zenrivo.audiobook.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestInterceptorTest {
    @Test
    public void sendsSavedTokenAndKeepsReturnedOne() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // A one-cell array lets the handler, which runs on the server's thread, hand back the
        // header it saw.
        final String[] seen = new String[1];
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("X-Token");
            exchange.getResponseHeaders().add("X-Token", "new-token");
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            TokenStore.saveToken(c, "old-token");
            OkHttpClientProvider.init(c);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            try (Response ignored = OkHttpClientProvider.getPrimaryClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals("old-token", seen[0]);
            }
            assertEquals("new-token", TokenStore.loadToken(c));
        } finally {
            // Stopped with no delay inside finally, so a failed assertion does not leave the
            // server running.
            server.stop(0);
        }
    }
}
