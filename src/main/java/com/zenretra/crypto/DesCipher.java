/*
 * Encrypts UTF-8 strings with DES into hex and decrypts that hex back, keyed by the first 8 bytes
 * of a passphrase. The public methods map null input to null and delegate to private helpers that
 * build the key and cipher on each call. Any failure is rethrown unwrapped.
 */
package com.zenretra.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encrypt / decrypt helpers for UTF-8 strings.
 */
public final class DesCipher {

    public static String encryptDes(String plaintext, String passphrase) {
        try {
            if (plaintext == null) {
                return null;
            } else {
                // passphrase must be non-null; DESKeySpec reads its first 8 UTF-8 bytes and throws
                // InvalidKeyException if fewer are present.
                byte[] byteEnc = desEncrypt(plaintext.getBytes("UTF-8"), passphrase.getBytes("UTF-8"));
                return HexCodec.encode(byteEnc);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String decryptDes(String hex, String passphrase) {
        try {
            if (hex == null) {
                return null;
            } else {
                // Expects hex as produced by encryptDes, in either case, and the same passphrase
                // that encrypted it.
                byte[] byteDec = desDecrypt(CipherUtils.hexToBytes(hex), passphrase.getBytes("UTF-8"));
                return new String(byteDec, "UTF-8");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static byte[] desEncrypt(byte[] plaintext, byte[] password) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(password);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey key = skf.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // Key and cipher are built anew on every call, so no state is shared between calls;
            // the SecureRandom supplies any randomness the cipher asks for.
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            return cipher.doFinal(plaintext);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static byte[] desDecrypt(byte[] ciphertext, byte[] password) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(password);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey key = skf.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            return cipher.doFinal(ciphertext);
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
