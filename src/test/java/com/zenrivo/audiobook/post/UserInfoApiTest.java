/*
 * Checks that signing in stores a non-empty token, and that a later user-info call, which sends
 * that token, returns alice's profile with the name Alice.
 */
package com.zenrivo.audiobook.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.net.TokenStore;

import org.junit.Test;

public class UserInfoApiTest extends ServerTestBase {
    @Test
    public void loginTokenIsKeptAndSentLater() {
        login("alice");
        assertFalse(TokenStore.loadToken(app).isEmpty());
        assertEquals("Alice", new UserInfoApi().getUserInfo().toBlocking().single().getName());
    }
}
