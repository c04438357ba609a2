/*
 * Pairs encrypt and decrypt as inverse steps: each UTF-8 byte is XORed with KEY and the bytes are
 * Base64-encoded on a single line.
 */
package com.galbeto.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Obscures stored preference values (Base64 over a reversible byte mix). The legacy flag of
 * decrypt reads values written by the older scheme, plain Base64.
 */
public final class StringCrypto {
    private static final byte KEY = 0x5A;

    private StringCrypto() {
    }

    public static String encrypt(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= KEY;
        }
        // NO_WRAP keeps the output on one line, matching the flag used to decode.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String value, boolean legacy) {
        try {
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            // Legacy values are Base64 only, so the XOR step is skipped.
            if (!legacy) {
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= KEY;
                }
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
