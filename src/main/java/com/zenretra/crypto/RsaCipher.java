/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 data. Input longer than 245 bytes is
 * cut into blocks, each encrypted separately, and the results are joined with the #PART# marker
 * between them. The public key is decoded and parsed again for every block.
 */
package com.zenretra.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * RSA/PKCS1-v1_5 helpers using a Base64-encoded X509 (SubjectPublicKeyInfo)
 * public key. Inputs longer than the per-block limit are split into blocks
 * with an in-band {@code #PART#} marker.
 */
public final class RsaCipher {

    /**
     * Encoded with the platform default charset and inserted before every encrypted block except
     * the first.
     */
    public static final byte[] PART_MARKER = "#PART#".getBytes();

    public static byte[] encryptRsa(byte[] plaintext, byte[] publicKeyPemBase64) {
        final int blockByteLength = 245;
        int len = plaintext.length;
        // Input of 245 bytes or less, empty input included, returns the single encrypted block
        // with no marker.
        if (len <= blockByteLength) {
            return rsaEncryptBlock(plaintext, publicKeyPemBase64);
        }
        List<Byte> result = new ArrayList<>(2048);
        byte[] block = new byte[blockByteLength];
        int count = 0;
        int partCount = 0;
        for (int i = 0; i < len; i++) {
            block[count++] = plaintext[i];
            if (count == blockByteLength || i == len - 1) {
                partCount++;
                if (partCount != 1) {
                    for (byte b2 : PART_MARKER) {
                        result.add(Byte.valueOf(b2));
                    }
                }
                byte[] encryptedBlock = rsaEncryptBlock(block, publicKeyPemBase64);
                for (byte b2 : encryptedBlock) {
                    result.add(Byte.valueOf(b2));
                }
                // The next block is sized to what remains, so 600 bytes split as 245, 245 and 110,
                // giving enc1, marker, enc2, marker, enc3. After the last byte, block becomes null
                // and is not used again.
                block = i != len - 1 ? new byte[Math.min(blockByteLength, (len - i) - 1)] : null;
                count = 0;
            }
        }
        byte[] results = new byte[result.size()];
        int k = 0;
        for (Byte b2 : result) {
            results[k] = b2.byteValue();
            k++;
        }
        return results;
    }

    private static byte[] rsaEncryptBlock(byte[] plaintext, byte[] publicKeyPemBase64) {
        try {
            // Flag 0 is Base64.DEFAULT; the key must decode to DER SubjectPublicKeyInfo, or
            // generatePublic throws.
            byte[] publicKeyBytes = Base64.decode(publicKeyPemBase64, 0);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plaintext);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
