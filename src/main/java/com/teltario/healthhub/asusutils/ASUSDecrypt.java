/*
 * Decrypts a Base64 AES payload with one built-in key, parses the plain text as a JSON object,
 * then decrypts that object's "cusid" field with a second built-in key and writes it back in
 * place. DecrypeData never throws: it returns the rewritten JSON text, or an error string when any
 * step fails. main runs it on the first command-line argument and prints the result.
 */
package com.teltario.healthhub.asusutils;

import com.teltario.healthhub.codec.AESBase64;

import java.util.Base64;

import net.sf.json.JSONObject;

/**
 * The utility class to decrypt user data for ASUS H/W issuing.
 * 
 * @ExtClasses:
 *              1. {@link com.teltario.healthhub.crypto.AESCipher}
 *              2.{@link com.teltario.healthhub.codec.AESBase64}
 */
public class ASUSDecrypt {

    /**
     * Decoded on each call, the first key opens the whole payload and the second only the cusid
     * field; once re-encoded as UTF-8, each must be 16 bytes or AESCipher rejects it.
     */
    private static final String ek1 = "SGVhbHRoX0Rhc2hib2FyZA==";
    private static final String ek2 = "aGVhbHRoYmFja2VuZDM2OQ==";
    private static final String FD_CUSID = "cusid";
    /**
     * Failures come back as text such as "error:Can not find the necessary field.", so callers
     * must check this prefix rather than catch an exception.
     */
    private static final String ERROR_FMT = "error:%s";

    /**
     * Decode the encrypted word by AES security spec.
     * @param strData        The encrypted word.
     * @return                A string format for JSON object.
     */
    @SuppressWarnings("deprecation")
    public static String DecrypeData(String strData) {
        JSONObject jData = null;
        try {
            // 1. Get the key encoded by base64.
            String k1 = new String(Base64.getDecoder().decode(ek1.getBytes("UTF-8")));
            String k2 = new String(Base64.getDecoder().decode(ek2.getBytes("UTF-8")));

            // 2. Decrypt the data.
            String decStr = AESBase64.decodeToString(strData, k1);
            // decodeToString gives null when decryption yields no bytes, for example an empty
            // plain text.
            if (decStr == null || decStr.trim().isEmpty()) {
                throw new Exception("Encrypted data is incorrect.");
            }

            // Text that is not a JSON object makes fromObject throw, and that is caught below like
            // the other failures.
            jData = JSONObject.fromObject(decStr);
            if (jData == null) {
                throw new Exception("Input data is incorrect pattern.");
            } else if (!jData.containsKey(FD_CUSID)) {
                throw new Exception("Can not find the necessary field.");
            } else {
                String decCusId = AESBase64.decodeToString(jData.getString(FD_CUSID), k2);
                if (decCusId == null || decCusId.trim().isEmpty()) {
                    throw new Exception("Encrypted data is incorrect.");
                }

                // put overwrites the encrypted value, so the returned JSON holds the plain cusid
                // and leaves every other field unchanged.
                jData.put(FD_CUSID, decCusId);
            }

        } catch (Exception e) {
            // An exception with no message produces "error:null".
            return String.format(ERROR_FMT, e.getMessage());
        }
        return jData.toString();
    }

    public static void main(String... args) {
        if (args == null || args.length == 0) {
            System.out.println("*** Missing parameter.");
            return;
        }
        try {
            String decStr = DecrypeData(args[0]);
            System.out.println(String.format("Decrypted String: %s", decStr));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
