/*
 * Exposes one public, non-final static string that any code may read or reassign.
 */
package com.aldano.library.util;

public class AesKeyHolder {
    public static String key = "44444444444444444444";
}
