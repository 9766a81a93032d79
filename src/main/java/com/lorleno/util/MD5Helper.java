/*
 * Hashes text to a lowercase hex MD5 string.
 */
package com.lorleno.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Helper {

    //小写十六进制的MD5
    public static String md5s(String plainText) {
        try {
            // The text is encoded as UTF-8 first, so a given string hashes the same on any device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, and %02x pads it; for
                // example 0x0a becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
