package com.lenovo.sdk.ads;

/**
 * Receives an ad's app download info as a JSON string; {"ret":1,...} when there is none.
 */
public interface AdCallback {
    void dlcb(String json);
}
