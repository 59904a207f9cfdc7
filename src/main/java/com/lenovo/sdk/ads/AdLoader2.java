/*
 * Declares the load and destroy pair that InterstitialAd calls on its loader.
 */
package com.lenovo.sdk.ads;

public interface AdLoader2 {
    void load();
    void destroy();
}
