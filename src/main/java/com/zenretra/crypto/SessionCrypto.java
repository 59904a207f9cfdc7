/*
 * Creates per-instance AES/CFB session material and encrypts and decrypts strings with it. The
 * constructor fixes a GMT timestamp, a random 64-hex-character key and an IV hashed from that
 * timestamp. buildToken RSA-encrypts "iv:key" for the holder of the private key. encrypt and
 * decrypt read the same key and iv fields, so output decrypts only with matching values.
 */
package com.zenretra.crypto;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Per-instance AES/CFB session: a random hex key, an IV derived from the
 * GMT timestamp, and a token carrying both encrypted with the RSA public key.
 */
public final class SessionCrypto {

    /**
     * Holds 64 entries, one for each value of a 6-bit index; every entry is a hex digit, so any
     * key built from it parses with hexToBytes.
     */
    private char[] chars = {'1', '3', '2', '8', '0', '5', '6', '9',
            '7', '4', 'a', 'b', 'c', 'd', 'e', 'f', '0', '9', '6', '4', '3', '7',
            '2', '1', '5', '8', 'd', 'a', 'c', 'b', 'f', 'e', '4', '7', '0', '5',
            '2', '8', '1', '9', '3', '6', 'c', 'f', 'b', 'a', 'd', 'e', '3', '4',
            '2', '6', '7', '9', '8', '5', '0', '1', 'e', 'd', 'f', 'c', 'a', 'b'};

    public String timestamp = "";
    public String iv = "";
    public String key = "";

    public SessionCrypto() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        timestamp = sdf.format(cal.getTime());
        generateKey();
        // encrypt and decrypt need iv to parse to exactly 16 bytes, the AES block size; otherwise
        // cipher.init throws and they return an empty string.
        iv = HashUtil.hash(timestamp);
    }

    private String generateKey() {
        Random rand = new SecureRandom();
        int digit = 64;
        char[] buf = new char[digit];
        char[] mixBase = chars;
        int charPos = 0;
        int shift = 6;
        int n = rand.nextInt();
        // Four characters from the first int plus 12 ints of five characters each fill all 64
        // slots. Each character uses the low 6 bits, which are then shifted away. The 64 hex
        // characters give a 32-byte AES key.
        for (int i = 0; (i < 16 / 4); i++) {
            buf[charPos++] = mixBase[(n & (0x3f))];
            n >>= shift;
        }
        for (int ii = 0; (ii < 12); ii++) {
            n = rand.nextInt();
            for (int i = 0; (i < 5); i++) {
                buf[charPos++] = mixBase[(n & (0x3f))];
                n >>= shift;
            }
        }
        key = new String(buf, 0, digit).toLowerCase();
        return key;
    }

    private String encryptCredentials(String plaintext) {
        byte[] encrypted = null;
        try {
            // The parameter is the Base64 RSA public key, not the data; the data is iv and key
            // joined by a colon. A failure leaves encrypted null.
            String payload = join(iv, ":", key);
            encrypted = RsaCipher.encryptRsa(payload.getBytes(), plaintext.getBytes());
        } catch (Exception e) {
        }
        return HexCodec.encode(encrypted);
    }

    public final String buildToken() {
        return join("101", ":", encryptCredentials(CryptoKeys.RSA_PUBLIC_KEY));
    }

    public final String encrypt(String plaintext) {
        String result = "";
        try {
            String strKey = key;
            String strIv = iv;
            byte[] keyBytes = CipherUtils.hexToBytes(strKey);
            byte[] ivBytes = CipherUtils.hexToBytes(strIv);
            byte[] data = plaintext.getBytes();
            // These locals shadow the key and iv fields, which is why the fields were copied into
            // strKey and strIv first.
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CFB/NOPADDING");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(data);
            // Appends the plaintext byte length as a 4-byte trailer; reverseInt followed by
            // writeIntLE stores it big-endian, so a length of 5 ends the output with 00 00 00 05.
            int hash = CipherUtils.reverseInt(plaintext.getBytes().length);
            byte[] fullEnc = new byte[encrypted.length + 4];
            for (int i = 0; i < encrypted.length; i++) {
                fullEnc[i] = encrypted[i];
            }
            CipherUtils.writeIntLE(fullEnc, hash, encrypted.length);
            result = HexCodec.encode(fullEnc);
            result = new String(result.getBytes());
        } catch (Exception e) {
        }
        return result;
    }

    public final String decrypt(String hex) {
        String decrypted = "";
        try {
            String strKey = key;
            String strIv = iv;
            byte[] keyBytes = CipherUtils.hexToBytes(strKey);
            byte[] ivBytes = CipherUtils.hexToBytes(strIv);
            byte[] data = CipherUtils.hexToBytes(hex);
            // Drops the 4-byte length trailer without checking it; input shorter than 4 bytes
            // throws, and the method returns an empty string.
            byte[] torefea = new byte[data.length - 4];
            for (int i = 0; i < data.length - 4; i++) {
                torefea[i] = data[i];
            }
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CFB/NOPADDING");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] ref = cipher.doFinal(torefea);
            decrypted = new String(ref);
        } catch (Exception e) {
        }
        return decrypted;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Exactly three parts are read: fewer throw ArrayIndexOutOfBoundsException, and extra ones
        // are ignored.
        for (int i = 0; i < 3; i++) {
            sb.append(parts[i]);
        }
        return sb.toString();
    }

}
