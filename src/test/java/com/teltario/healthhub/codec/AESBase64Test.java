/*
 * Round-trip tests for AESBase64: string helpers with a 16-character key, byte-array encode and
 * decode with an explicit 256 key size, and failure when decoding with another key.
 */
package com.teltario.healthhub.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

public class AESBase64Test {

    /**
     * Sixteen ASCII characters give 16 bytes, a 128-bit key.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void encodeToStringThenDecodeToStringGivesTextBack() throws Exception {
        String encoded = AESBase64.encodeToString("{\"cusid\":\"42\"}", KEY);
        assertEquals("{\"cusid\":\"42\"}", AESBase64.decodeToString(encoded, KEY));
    }

    @Test
    public void keySize256RoundTrip() throws Exception {
        // Thirty-two bytes, matching the 256 size passed below.
        byte[] key = "0123456789abcdef0123456789abcdef".getBytes("UTF-8");
        byte[] plain = "hardware".getBytes("UTF-8");
        assertArrayEquals(plain, AESBase64.decode(AESBase64.encode(plain, key, 256), key, 256));
    }

    @Test
    public void decodingWithWrongKeyThrows() throws Exception {
        String encoded = AESBase64.encodeToString("secret text", KEY);
        // Any exception type satisfies this check.
        assertThrows(Exception.class, () -> AESBase64.decodeToString(encoded, "fedcba9876543210"));
    }
}
