/*
 * Converts hex strings to bytes, swaps and writes 32-bit ints byte by byte, and streams an AES/CFB
 * decryption of one file into another. hexToBytes chains splitHexPairs into parseHexBytes,
 * reverseInt builds on writeIntLE, and decryptFile rethrows any failure through sneakyThrow.
 */
package com.zenretra.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small shared byte / hex helpers used by the session-crypto layer.
 */
public final class CipherUtils {

    /**
     * Uppercases the text and cuts it into two-character strings, so "a1b2c" gives ["A1","B2"]. A
     * trailing odd character is dropped because the loop stops at length minus one. With fewer
     * than two characters the split yields one empty string.
     */
    public static String[] splitHexPairs(String hex) {
        char[] chars = hex.toUpperCase().toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length - 1; i += 2) {
            sb.append("" + chars[i] + chars[i + 1] + " ");
        }
        return sb.toString().split(" ");
    }

    /**
     * Each pair is parsed in base 16 and narrowed to a byte, so "FF" becomes 255 and then -1; a
     * non-hex or empty entry throws NumberFormatException.
     */
    public static byte[] parseHexBytes(String[] hexPairs) {
        byte[] result = new byte[hexPairs.length];
        for (int i = 0; i < hexPairs.length; i++) {
            int byteValue = Integer.parseInt(hexPairs[i], 16);
            result[i] = (byte) byteValue;
        }
        return result;
    }

    public static byte[] hexToBytes(String hex) {
        return parseHexBytes(splitHexPairs(hex));
    }

    /**
     * Writes the value little-endian, mirrors the four bytes and reads them back little-endian,
     * which swaps byte order: 5 (0x00000005) becomes 0x05000000.
     */
    public static int reverseInt(int value) {
        byte[] buf = new byte[4];
        writeIntLE(buf, value, 0);
        byte[] reversed = new byte[4];
        for (int i = 0; i < 4; i++) {
            reversed[i] = buf[i];
        }
        for (int i = 0; i < 4; i++) {
            reversed[(4 - i) - 1] = buf[i];
        }
        return (reversed[3] & 0xFF) << 24
                | (reversed[2] & 0xFF) << 16
                | (reversed[1] & 0xFF) << 8
                | (reversed[0] & 0xFF) << 0;
    }

    /**
     * Stores the low byte at offset and the high byte at offset+3, so buf must hold offset+4
     * bytes.
     */
    public static void writeIntLE(byte[] buf, int val, int offset) {
        buf[offset + 3] = (byte) (val >> 24);
        buf[offset + 2] = (byte) (val >> 16);
        buf[offset + 1] = (byte) (val >> 8);
        buf[offset + 0] = (byte) (val >> 0);
    }

    /**
     * Decrypts a file with AES/CFB/NoPadding into a destination path.
     * Creates parent directories on the destination if needed.
     */
    public static void decryptFile(byte[] keyBytes, byte[] ivBytes, String srcPath, String destPath) {
        try {
            File src = new File(srcPath);
            File dest = new File(destPath);
            // A missing source, or one that is a directory, returns without writing anything; the
            // destination path must have a parent directory component.
            if (src.exists() && src.isFile()) {
                if (!dest.getParentFile().exists()) {
                    dest.getParentFile().mkdirs();
                }
                dest.createNewFile();
                InputStream is = new FileInputStream(src);
                OutputStream os = null;
                try {
                os = new FileOutputStream(dest);
                SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
                IvParameterSpec iv = new IvParameterSpec(ivBytes);
                Cipher cipher = Cipher.getInstance("AES/CFB/NOPADDING");
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
                // Reads and decrypts 128 bytes at a time; CFB without padding keeps the output the
                // same length as the input.
                CipherInputStream cis = new CipherInputStream(is, cipher);
                int read;
                byte[] buff = new byte[128];
                while ((read = cis.read(buff)) != -1) {
                    os.write(buff, 0, read);
                    os.flush();
                }
                os.close();
                cis.close();
                is.close();
                } finally {
                    if (os != null) {
                        os.close();
                    }
                    is.close();
                }
            }
        } catch (Throwable e) {
            // The unchecked cast in sneakyThrow lets checked exceptions such as IOException escape
            // unwrapped, and the throw keyword tells the compiler this path ends.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
