/*
 * Callback that StatisProcessor runs only when its report gets HTTP 200.
 */
package app.ad.init;

public interface SuccessListener {
    void onSuccess();
}
