/*
 * Has no members, and its private constructor prevents creating instances.
 */
package app.spinner.util;

public final class SpinnerUtils {

    private SpinnerUtils() {
    }
}
