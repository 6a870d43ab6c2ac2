/*
 * Checks that the app's Moshi instance reads and writes Date as a bare number of epoch
 * milliseconds, in both directions.
 */
package com.zenrivo.audiobook.net;

import static org.junit.Assert.assertEquals;

import com.squareup.moshi.JsonAdapter;

import java.util.Date;

import org.junit.Test;

public class MoshiProviderTest {
    @Test
    public void datesAreEpochMillis() throws Exception {
        JsonAdapter<Date> adapter = MoshiProvider.createMoshi().adapter(Date.class);
        assertEquals(new Date(1500L), adapter.fromJson("1500"));
        // 86400000 ms is exactly one day after the epoch.
        assertEquals("86400000", adapter.toJson(new Date(86400000L)));
    }
}
