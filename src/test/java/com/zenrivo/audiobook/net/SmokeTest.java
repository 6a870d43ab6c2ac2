package com.zenrivo.audiobook.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void token() {
        Context c = RuntimeEnvironment.getApplication();
        TokenStore.saveToken(c, "abc");
        assertEquals("abc", TokenStore.loadToken(c));
        assertEquals("Audiobook", c.getString(com.zenrivo.audiobook.R.string.app_name));
    }
}
