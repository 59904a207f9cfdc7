/*
 * Static checks that throw at once. checkNotNull returns its argument so it can be used inline,
 * checkArgument raises IllegalArgumentException, and checkNoneNull scans its arguments and throws
 * on the first null.
 */
package com.lenovo.sdk.ads;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        } else {
            return reference;
        }
    }

    static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * An empty argument list passes; a null array throws NullPointerException when its length is
     * read.
     */
    public static void checkNoneNull(Object... args) {
        Object[] array = args;
        int length = args.length;

        for (int i = 0; i < length; ++i) {
            Object arg = array[i];
            if (arg == null) {
                throw new NullPointerException();
            }
        }

    }
}
