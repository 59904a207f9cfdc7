/*
 * Encrypts and decrypts strings with AES, using the UTF-8 bytes of a key string as the key and
 * carrying ciphertext as Base64 text. encrypt runs the plaintext through the cipher and then
 * Base64-encodes the result; decrypt does the same steps in reverse order. Both return null
 * instead of throwing when any step fails.
 */
package com.aldano.library.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("ALL")
public class AesCipher {
    private static final String TAG = "a";
    private static final String ALGORITHM = "AES";
    /**
     * ECB needs no IV, so init takes only the key. PKCS5 padding rounds output up to 16-byte
     * blocks, so a 5-byte plaintext becomes 16 bytes, which is 24 Base64 characters.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static final String CHARSET_NAME = "UTF-8";
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    public static String decrypt(String encryptKey, String encryptedData) {
        try{
            byte[] encryptedDataBytes = decodeBase64(encryptedData);
            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey.getBytes(CHARSET), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedDataBytes = cipher.doFinal(encryptedDataBytes);
            return new String(decryptedDataBytes, CHARSET);
        }catch (Exception e){
            // A null key or null data, an invalid key or corrupt ciphertext all end up here and
            // give a null result.
            logError("decrypt", e);
        }
        return null;
    }

    public static String encrypt(String encryptKey, String plainData){
        try{
            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey.getBytes(CHARSET), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] plainDataBytes = cipher.doFinal(plainData.getBytes(CHARSET));
            return encodeBase64(plainDataBytes);
        }catch (Exception e){
            logError("encrypt", e);
        }
        return null;
    }

    // flag 2: no line wrapping
    public static String encodeBase64(byte[] input) {
        return Base64Util.encodeToString(input, 2);
    }

    public static byte[] decodeBase64(String input){
         return Base64Util.decode(input, 2);
    }

    private static void logError(String action, Exception e) {
        e.printStackTrace();
    }
}
