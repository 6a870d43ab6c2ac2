/*
 * Hashes a string's bytes with MD5 and renders the digest as lowercase hexadecimal, two characters
 * per byte, so the 16-byte digest becomes 32 characters.
 */
package com.zenrivo.audiobook.server.api.util;

import java.security.MessageDigest;

//本程序这里实现了一个可以将字符串转化为MD5值功能。
public class ComputeMD5 {
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"
    };

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * Java bytes are signed, so a negative byte is moved into 0..255 before it is split into high
     * and low nibbles; e.g. -1 becomes 255, then 15 and 15, giving "ff".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String MD5Encode(String origin) {
        String s = null;
        try {
            s = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            s = byteArrayToHexString(md.digest(s.getBytes()));
        } catch (Exception ex) {
        }
        return s;
    }
}
