/*
 * Signs a text with a key using HMAC-SHA1, with both key and text encoded as UTF-8.
 */
package com.quanora.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QQMemberSignUtil {
    /**
     * HMAC-SHA1 of text with key, as 40 hex digits.
     */
    public static String memberSign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // A 20-byte MAC is 40 hex digits; %040x keeps the leading zeros that BigInteger drops.
            return String.format("%040x", new BigInteger(1, mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            // The unchecked wrapper spares callers a try block.
            throw new IllegalStateException(e);
        }
    }
}
