/*
 * Encrypts a string into Base64 RSA ciphertext and back using PKCS#1 v1.5 padding, and builds RSA
 * keys from Base64 DER text. encrypt cuts the plaintext bytes into chunks that fit one padded
 * block, encrypts each with one Cipher and joins the results; decrypt cuts the decoded bytes into
 * fixed ciphertext blocks and joins the plaintexts.
 */
package com.video.lizhi.utils.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {
    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a 1024-bit (128-byte) key can carry at most 128 - 11
     * = 117 plaintext bytes per block.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;//加密块1024     128-11   255-11  117
    /**
     * Each ciphertext block of a 1024-bit key is exactly 128 bytes, so this step lines up with
     * encrypt's output only for that key size.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;//解密块，默认跟密钥长度相同//规范   加密后大小为128，解密前也为128

    /**
     * RSA公钥加密
     */
    public static String encrypt(String plainTextData, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);//加密模式
        // Bytes come from the platform default charset, and decrypt rebuilds the string with the
        // same default.
        byte[] bts= plainTextData.getBytes();//data本身
        int length= bts.length;
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        //分段加密，一段117，
        for(int j=0;length-j*MAX_ENCRYPT_BLOCK>0;j++){
            byte[] buf;
            // Full 117-byte chunks are taken until the last one; 300 bytes gives chunks of 117,
            // 117 and 66 and, with a 1024-bit key, 3 x 128 = 384 output bytes. doFinal resets the
            // Cipher, so one instance serves every chunk.
            if(length-j*MAX_ENCRYPT_BLOCK>MAX_ENCRYPT_BLOCK){
                buf=cipher.doFinal(bts,j*MAX_ENCRYPT_BLOCK,MAX_ENCRYPT_BLOCK);
            }else{
                buf=cipher.doFinal(bts,j*MAX_ENCRYPT_BLOCK,length-j*MAX_ENCRYPT_BLOCK);
            }

            bos.write(buf,0,buf.length);
        }
        byte[] encryptedData = bos.toByteArray();
        bos.close();
        return new String(android.util.Base64.encode(encryptedData,Base64.NO_WRAP));
    }

    /**
     * RSA私钥解密
     */
    public static String decrypt(String remoteEncryptedData, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] plainTextData = Base64.decode(remoteEncryptedData, Base64.NO_WRAP);
        int length= plainTextData.length;
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        for(int j=0;length-j*MAX_DECRYPT_BLOCK>0;j++){
            byte[] buf;
            if(length-j*MAX_DECRYPT_BLOCK>MAX_DECRYPT_BLOCK){
                buf=cipher.doFinal(plainTextData,j*MAX_DECRYPT_BLOCK,MAX_DECRYPT_BLOCK);
            }else{
                buf=cipher.doFinal(plainTextData,j*MAX_DECRYPT_BLOCK,length-j*MAX_DECRYPT_BLOCK);
            }
            bos.write(buf,0,buf.length);
        }
        byte[] decryptedData = bos.toByteArray();
        bos.close();
        return new String(decryptedData);
    }

    public static PrivateKey getPrivateKey(String keyString) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(keyString, Base64.NO_WRAP);
        // Input must be Base64 of a PKCS#8 DER-encoded private key.
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        return privateKey;
    }

    public static PublicKey getPublicKey(String keyString) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(keyString, Base64.NO_WRAP);
        // Input must be Base64 of an X.509 SubjectPublicKeyInfo DER-encoded public key.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        return publicKey;
    }
}
