/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text. encrypt runs AES and then Base64, decrypt runs the same steps in
 * reverse, and both build the key the same way. Any exception is printed by handleException and
 * turned into a null return, so callers must check for null.
 */
package com.video.lizhi.utils;

import com.aldano.library.util.Base64Util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    public static final String CODE_TYPE = "UTF-8";
    private static final String TAG = "AESUtils";

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    /**
     * 将base64编码后的AES加密字符串解密为原始数据
     *
     * @param key     加解密的密钥
     * @param iv      偏移量（ECB模式下未使用）
     * @param content 待解密内容
     * @return java.lang.String
     */
    public static String decrypt(String key, String iv, String content) {
        try {
            byte[] cryptograph = base64Decode(content);
            new IvParameterSpec(iv.getBytes(CODE_TYPE));
            // The key's UTF-8 bytes are used directly as the AES key, so they must be 16, 24 or 32
            // bytes long; any other length makes cipher.init throw, and the method returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // doFinal strips the PKCS5 padding, so a wrong key or altered ciphertext usually fails
            // here with a padding error and yields null.
            byte[] result = cipher.doFinal(cryptograph);
            return new String(result, CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt", e);
        }

        return null;
    }

    /**
     * 将原始数据AES加密后再通过base64编码返回
     *
     * @param key     加解密的密钥
     * @param iv      偏移量（ECB模式下未使用）
     * @param content 待加密内容
     * @return java.lang.String
     */
    public static String encrypt(String key, String iv, String content) {
        try {
            new IvParameterSpec(iv.getBytes(CODE_TYPE));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] cryptograph = cipher.doFinal(content.getBytes(CHARSET_UTF8));
            return base64Encode(cryptograph);
        } catch (Exception e) {
            handleException("encrypt", e);
        }

        return null;
    }

    public static byte[] base64Decode(String base64Code) {
        // Both Base64 helpers pass the same flag 2, so text made by base64Encode decodes back with
        // base64Decode.
        return Base64Util.decode(base64Code, 2);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64Util.encodeToString(bytes, 2);
    }

    private static void handleException(String method, Exception exception) {
        exception.printStackTrace();
    }

}
