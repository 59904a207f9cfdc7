/*
 * Callback that receives a single result as a string.
 */
package com.sylelix.innosdk.utils.callback;

public interface ResultCallback {
    void onResult(String resultStr);
}
