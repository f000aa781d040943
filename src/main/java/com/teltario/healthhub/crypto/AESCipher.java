package com.teltario.healthhub.crypto;

/**
 * The Main Class to encrypt/decrypt the data with AESCipher security.
 * 
 * <pre>
 * Package Structure:
 * com.teltario.healthhub
 *                 |- codec
 *                 |- crypto
 * 
 * com.teltario.healthhub.codec.AESBase64: External class to use AESCipher.
 * </pre>
 * 
 * @see com.teltario.healthhub.codec.AESBase64 
 */
public class AESCipher {
    /**
     * Public and not final: it is read at each use, so changing it alters the key length every
     * later default-size call demands.
     */
    public static int DEFAULT_KEY_SIZE = 128;
    public static String DEFAULT_CHARSET = "UTF-8";

    private javax.crypto.spec.SecretKeySpec skeySpec;
    private javax.crypto.Cipher cipher;
    private byte[] key;
    private int keySize = AESCipher.DEFAULT_KEY_SIZE;
    private boolean hasCiperInit = false;
    // Mode the cipher was last initialised with.
    private int cipherMode = 0;

    /**
     * create a new AESCipher which will create itself a new key
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.NoSuchAlgorithmException
     */
    public AESCipher() throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException {
        //create a new KeyGenerator
        final javax.crypto.KeyGenerator keyG = javax.crypto.KeyGenerator.getInstance("AES");
        // Uses the field default, giving a random key of DEFAULT_KEY_SIZE bits, 16 bytes at 128.
        keyG.init(this.keySize);
        final javax.crypto.SecretKey secuK = keyG.generateKey();
        this.key = secuK.getEncoded();
        this.init();
    }

    /**
     * create a new AESCipher with the given key
     *
     * @param key The key which should be used to encrypt/decrypt the message.
     * @throws Exception If the key is missing or has an invalid length.
     */
    public AESCipher(final byte[] key) throws Exception {
    	this(key, AESCipher.DEFAULT_KEY_SIZE);
    }
    
    public AESCipher(final byte[] key, final int keysize) throws Exception {
    	if(key == null){
            throw new Exception(String.format("Invalid key length:%s", "0"));
        }
    	else if(keysize == 0 || keysize > 256){
    		throw new Exception("Invalid key size setting.");
    	}
    	else{
    		this.keySize = keysize;
    		// Integer division: 128 needs 16 bytes, 256 needs 32, and 130 also needs 16.
    		if (key.length != this.keySize / 8) {
    			throw new Exception(String.format("Invalid key length:%s", Integer.toString(key.length)));
    		}
    		
    		// Copied so later changes to the caller's array cannot alter the key.
    		this.key = key.clone();    		
    		this.init();	
    	}
    }
    
    public AESCipher(final String key) throws Exception {
    	// Text keys are trimmed and, without a charset, encoded with the platform default; a null
    	// key gets the length-0 error.
    	this((key != null)? key.trim().getBytes() : null);
    }
    
    public AESCipher(final String key, final int keysize) throws Exception {
    	this((key != null)? key.trim().getBytes() : null, keysize);
    }

    public AESCipher(final String key, final String charSet) throws Exception {
    	this((key != null)? key.trim().getBytes(charSet) : null);
    }
    
    public AESCipher(final String key, final String charSet, final int keysize) throws Exception {
    	this((key != null)? key.trim().getBytes(charSet) : null, keysize);
    }
    
    private void init() throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException {
        this.skeySpec = new javax.crypto.spec.SecretKeySpec(this.key, "AES");
        // ECB takes no IV, so equal plaintext under one key gives equal ciphertext; padding rounds
        // up to the next 16 bytes, so 16 input bytes give 32.
        this.cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
    }

    /**
     * Encrypt the given bytes
     *
     * @param byteArray The bytes which should be encrypted
     * @return The encrypted bytes
     * @throws Exception In case there are any exceptions to encrypt the data.
     */
    public byte[] encrypt(final byte[] byteArray) throws Exception {
        return this.encryptStream(byteArray,0,byteArray.length);
    }

    /**
     * Encrypts the given bytes
     *
     * @param input The bytes which should be encrypted
     * @param offset The number of elements to skip before copying
     * @param inputLen The size the the bytes to encrypt
     * @return The encrypted bytes
     */
    public byte[] encryptStream(final byte[] input, final int offset, final int inputLen) throws Exception {
        // The one Cipher is reinitialised only when the mode changes, so an instance must not be
        // shared between threads.
        if (!this.hasCiperInit || this.cipherMode != javax.crypto.Cipher.ENCRYPT_MODE) {
            this.cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, this.skeySpec);
            this.cipherMode = javax.crypto.Cipher.ENCRYPT_MODE;
            this.hasCiperInit = true;
        }
        return this.cipher.doFinal(input,offset,inputLen);
    }

    /**
     * Decrypt the given bytes
     * 
     * @param   byteArray   The bytes which should be decrypted
     * @return  The decrypted bytes
     * @throws Exception In case there are any exceptions to decrypt the data.
     */
   public byte[] decrypt(final byte[] byteArray) throws Exception {
       return this.decryptStream(byteArray,0,byteArray.length);
   }

    /**
     * Decrypts the given bytes
     *
     * @param input The bytes which should be decrypted
     * @param offset The number of elements to skip before copying
     * @param inputLen The size the the bytes to decrypt
     * @return The decrypted bytes
     */
   public byte[] decryptStream(final byte[] input, final int offset, final int inputLen) throws Exception {
        if (!this.hasCiperInit || this.cipherMode != javax.crypto.Cipher.DECRYPT_MODE) {
            this.cipher.init(javax.crypto.Cipher.DECRYPT_MODE, this.skeySpec);
            this.cipherMode = javax.crypto.Cipher.DECRYPT_MODE;
            this.hasCiperInit = true;
        }
        // A wrong key or damaged data usually fails with BadPaddingException; lengths not a
        // multiple of 16 throw IllegalBlockSizeException.
        return this.cipher.doFinal(input,offset,inputLen);
    }

    /**
     * Returns the key which encrypts/decrypts the data
     *
     * @return The key with which the data has been encrypted
     */
    public byte[] getKey() {
        // Returns the stored array itself, not a copy.
        return this.key;
    }
}
