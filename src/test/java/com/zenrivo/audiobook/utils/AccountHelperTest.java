/*
 * Checks the login state across its life: false at first, true once a token and user info are
 * saved, false again after clearAccount, which also empties the avatar URL.
 */
package com.zenrivo.audiobook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrivo.audiobook.net.TokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {
    @Test
    public void loggedInFromSaveUntilClear() {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(AccountHelper.isLoggedIn());
        // Both the token and the user info are written before isLogin is checked.
        TokenStore.saveToken(c, "t1");
        AccountHelper.saveUserInfo(c, 7L, "Ann", "http://127.0.0.1/a.png", 30L, 0L, 0L);
        assertTrue(AccountHelper.isLogin());
        assertEquals("Ann", AccountHelper.getUserName(c));
        AccountHelper.clearAccount(c);
        assertFalse(AccountHelper.isLoggedIn());
        // After clearing, the avatar URL reads as an empty string.
        assertEquals("", AccountHelper.getAvatarUrl(c));
    }
}
