/*
 * Rejects null arguments: assertNull throws a NullPointerException carrying message at the first
 * null it meets. The private constructor throws to stop instantiation.
 */
package com.torvalia.adsdk.lib.utils;

public class AssertUtils {
    private AssertUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void assertNull(String message, Object... objects) {
        for (Object o : objects) {
            if (o == null) {
                throw new NullPointerException(message);
            }
        }
    }
}
