/*
 * Pairs AESCipher with Base64: decode overloads Base64-decode and then AES-decrypt, and encode
 * overloads AES-encrypt and then Base64-encode. Each public overload turns its strings into bytes,
 * builds a new AESCipher for that call and passes it to the private decrypt or encrypt. Overloads
 * without keysize fall back to AESCipher's default, and String overloads without charSet use the
 * platform charset. The key must be keysize/8 bytes long, or the AESCipher constructor throws.
 */
package com.teltario.healthhub.codec;

import com.teltario.healthhub.crypto.AESCipher;

import java.util.Base64;

/**
 * The Main Class to decode the AES encrypted word.
 * 
 * @ExtClasses: 1.com.asus.healthhub.crypto.AESCipher
 *
 */
public class AESBase64 {
    
    public static byte[] decode(byte[] encrypt, byte[] key) throws Exception{
        return decrypt(new AESCipher(key), encrypt);
    }
    
    public static byte[] decode(byte[] encrypt, byte[] key, int keysize) throws Exception{
        return decrypt(new AESCipher(key, keysize), encrypt);
    }
    
    /**
     * The Base64 decoder throws on characters outside its alphabet, and doFinal throws when the
     * key is wrong or the length is not a multiple of 16. An empty result becomes null, so callers
     * get null rather than a zero-length array.
     */
    private static byte[] decrypt(AESCipher aes, byte[] encrypt) throws Exception{
        byte[] ret = null;
        encrypt = Base64.getDecoder().decode(encrypt);
        byte[] decrypt = aes.decrypt(encrypt);
        if(decrypt != null && decrypt.length > 0){
            ret = decrypt;
        }
        return ret;
    }
    
    public static byte[] decode(String encrypt, String key) throws Exception{
        // getBytes() uses the platform charset, so a non-ASCII key can give bytes that differ from
        // the charSet overloads.
        return AESBase64.decode(encrypt.getBytes(), key.getBytes());
    }
    
    public static byte[] decode(String encrypt, String key, int keysize) throws Exception{
        return AESBase64.decode(encrypt.getBytes(), key.getBytes(), keysize);
    }
    
    public static byte[] decode(String encrypt, String key, String charSet) throws Exception{
        // Only the data is trimmed; spaces in the key still count toward its required length, for
        // example 16 bytes at 128 bits.
        return AESBase64.decode(encrypt.trim().getBytes(charSet), key.getBytes(charSet));
    }
    
    public static byte[] decode(String encrypt, String key, String charSet, int keysize) throws Exception{
        return AESBase64.decode(encrypt.trim().getBytes(charSet), key.getBytes(charSet), keysize);
    }
    
    public static String decodeToString(byte[] encrypt, byte[] key) throws Exception{
        byte[] decrypt = AESBase64.decode(encrypt, key, AESCipher.DEFAULT_KEY_SIZE);
        // A null from decrypt passes through, so callers must handle null as well as exceptions.
        return (decrypt != null)? new String(decrypt, AESCipher.DEFAULT_CHARSET) : null;
    }
    
    public static String decodeToString(String encrypt, String key) throws Exception{
        // Unlike the charSet overloads, this one does not trim the data, so a trailing newline
        // reaches the basic Base64 decoder, which throws on it.
        byte[] decrypt = AESBase64.decode(encrypt.getBytes(AESCipher.DEFAULT_CHARSET),
                key.getBytes(AESCipher.DEFAULT_CHARSET), AESCipher.DEFAULT_KEY_SIZE);
        return (decrypt != null)? new String(decrypt, AESCipher.DEFAULT_CHARSET) : null;
    }
    
    public static byte[] encode(byte[] encrypt, byte[] key) throws Exception{
        return encrypt(new AESCipher(key), encrypt);
    }
    
    public static byte[] encode(byte[] encrypt, byte[] key, int keysize) throws Exception{
        return encrypt(new AESCipher(key, keysize), encrypt);
    }
    
    /**
     * PKCS5 padding rounds the output up to whole 16-byte blocks: 5 plain bytes become 16 cipher
     * bytes and then 24 Base64 characters.
     */
    private static byte[] encrypt(AESCipher aes, byte[] encrypt) throws Exception{
        byte[] ret = null;
        byte[] encStr = aes.encrypt(encrypt);        
        if(encStr != null && encStr.length > 0){
            ret = Base64.getEncoder().encode(encStr);
        }
        return ret;
    }
    
    public static byte[] encode(String str, String key) throws Exception{
        // The text is trimmed before encryption, so leading and trailing spaces are lost and will
        // not come back on decode.
        return AESBase64.encode(str.trim().getBytes(), key.getBytes());
    }
    
    public static byte[] encode(String str, String key, int keysize) throws Exception{
        return AESBase64.encode(str.trim().getBytes(), key.getBytes(), keysize);
    }
    
    public static byte[] encode(String str, String key, String charSet) throws Exception{
        return AESBase64.encode(str.trim().getBytes(charSet), key.getBytes(charSet));
    }
    
    public static byte[] encode(String str, String key, String charSet, int keysize) throws Exception{
        return AESBase64.encode(str.trim().getBytes(charSet),
                key.getBytes(charSet), keysize);
    }
    
    public static String encodeToString(byte[] str, byte[] key) throws Exception{
        // The Base64 output is ASCII, so decoding it with the platform charset gives the same text
        // on any platform.
        return new String(AESBase64.encode(str, key, AESCipher.DEFAULT_KEY_SIZE));
    }
    
    /**
     * This overload does not trim, unlike encode(String, String), so surrounding spaces are
     * encrypted along with the text.
     */
    public static String encodeToString(String str, String key) throws Exception{
        return new String(AESBase64.encode(str.getBytes(AESCipher.DEFAULT_CHARSET),
                key.getBytes(AESCipher.DEFAULT_CHARSET), AESCipher.DEFAULT_KEY_SIZE));
    }
    
}
