/*
 * Encodes a string reversibly: UTF-8 bytes are XORed with a repeating fixed key and then
 * Base64-encoded without line breaks, and decode runs the same steps in reverse.
 */
package com.ixrero.arrows.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 密码的可逆编码：encode 按字节与固定密钥异或后 Base64，decode 还原 encode 的结果
 */
public class MD5Utils {

    private static final byte[] KEY = "ixrero.arrows".getBytes(StandardCharsets.UTF_8);

    public static String encode(String str) {
        if (str == null) return null;
        return Base64.encodeToString(xor(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String str) {
        if (str == null) return null;
        try {
            return new String(xor(Base64.decode(str, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 returns null, as a null input does.
            return null;
        }
    }

    private static byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // XOR with the same key byte undoes itself, so xor serves both encode and decode; the
            // key repeats every KEY.length bytes.
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }
}
