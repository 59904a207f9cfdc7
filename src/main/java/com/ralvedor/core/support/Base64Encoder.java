/*
 * Converts a byte array into Base64 text by looking up each 6-bit group in a fixed 64-entry table.
 * It inserts a newline after every 76 encoded characters and pads the tail with '='.
 */
package com.ralvedor.core.support;

import java.io.UnsupportedEncodingException;

public final class Base64Encoder {

    private static final byte[] alphabet = {
            65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97
            , 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119
            , 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};


    public static String encode(byte[] data) throws UnsupportedEncodingException {
        String s;

        // The buffer is sized for the worst case: 4/3 of the input, 3 spare slots for a padded
        // tail, and one slot per 76-character line. For example, 57 bytes give 76 + 3 + 1 = 80
        // slots.
        byte v[] = new byte[4 * data.length / 3 + 3 + (4 * data.length / 3) / 76];
        // max is the length covered by whole 3-byte groups; empty input encodes to "".
        int max = data.length - data.length % 3;
        int cnt = 0;
        int o = 0;
        for (int i = 0; i < max; i += 3) {
            v[cnt++] = alphabet[((data[i] & 0xFF) >> 2)];
            v[cnt++] = alphabet[(((data[i] & 0x03) << 4) | ((data[i + 1] & 0xFF) >> 4))];
            v[cnt++] = alphabet[(((data[i + 1] & 0x0F) << 2) | ((data[i + 2] & 0xFF) >> 6))];
            v[cnt++] = alphabet[(data[i + 2] & 0x3F)];
            // line break every 76 output characters (not counting the breaks themselves)
            if ((cnt - o) % 76 == 0 && cnt != 0) {
                // 76 characters are 19 groups, so a break follows every 57 input bytes; an input
                // of exactly 57 bytes therefore ends with a newline.
                v[cnt++] = '\n';
                o++;
            }
        }

        switch (data.length % 3) {
            case 1:
                // One leftover byte yields two table characters and two '='.
                v[cnt++] = alphabet[((data[max] & 0xFF) >> 2)];
                v[cnt++] = alphabet[((data[max] & 0x03) << 4)];
                v[cnt++] = '=';
                v[cnt++] = '=';

                break;

            case 2:

                // Two leftover bytes yield three table characters and one '='.
                v[cnt++] = alphabet[((data[max] & 0xFF) >> 2)];
                v[cnt++] = alphabet[(((data[max] & 0x03) << 4) | ((data[max + 1] & 0xFF) >> 4))];
                v[cnt++] = alphabet[((data[max + 1] & 0x0F) << 2)];
                v[cnt++] = '=';

                break;

        }

        s = new String(v, 0, cnt);
        return s;
    }

}
