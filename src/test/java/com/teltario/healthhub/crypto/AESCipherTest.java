/*
 * Tests AESCipher: the no-argument constructor yields a key that encrypts and decrypts on one
 * instance, and the other constructors reject bad keys with exact messages.
 */
package com.teltario.healthhub.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

public class AESCipherTest {

    @Test
    public void generatedKeyEncryptsAndDecryptsOnOneInstance() throws Exception {
        AESCipher aes = new AESCipher();
        byte[] plain = "user data".getBytes("UTF-8");
        // The key lives in the instance, so decryption must use this same object.
        assertArrayEquals(plain, aes.decrypt(aes.encrypt(plain)));
    }

    @Test
    public void refusesInvalidKeys() {
        // A null key is reported as length 0 rather than failing with a null pointer error.
        assertEquals("Invalid key length:0",
                assertThrows(Exception.class, () -> new AESCipher((byte[]) null)).getMessage());
        // Sizes 0 and 512 are refused as settings even though the arrays are 16 and 64 bytes; a
        // 10-byte array is refused by its length.
        assertEquals("Invalid key size setting.",
                assertThrows(Exception.class, () -> new AESCipher(new byte[16], 0)).getMessage());
        assertEquals("Invalid key size setting.",
                assertThrows(Exception.class, () -> new AESCipher(new byte[64], 512)).getMessage());
        assertEquals("Invalid key length:10",
                assertThrows(Exception.class, () -> new AESCipher(new byte[10])).getMessage());
    }
}
