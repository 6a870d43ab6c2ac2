/*
 * Builds the Moshi instance used for JSON conversion, registering adapters that map
 * epoch-millisecond numbers to Date and discard bodies typed as Void.
 */
package com.zenrivo.audiobook.net;

import com.zenrivo.audiobook.net.converter.DateJsonAdapter;
import com.zenrivo.audiobook.net.converter.VoidJsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Moshi实例工厂
 *
 */

public class MoshiProvider {
    public static Moshi createMoshi() {
        return new Moshi.Builder()
                .add(new DateJsonAdapter())
                .add(new VoidJsonAdapter())
                .add(new DateJsonAdapter())
                .build();
    }
}
