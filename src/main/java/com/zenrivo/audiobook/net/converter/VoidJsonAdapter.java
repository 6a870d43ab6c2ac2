/*
 * Lets Moshi consume any JSON value as a null Void, and write Void as null.
 */
package com.zenrivo.audiobook.net.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class VoidJsonAdapter {
    @FromJson
    Void voidFromJson(Object dummy) {
        return null;
    }

    @ToJson
    String voidToJson(Void dummy) {
        return null;
    }
}
