/*
 * Receives one boolean outcome; EncryptManager uses it to report whether a key fetch succeeded.
 */
package app.util;

public interface BooleanCallback {
    void onResult(boolean result);
}
