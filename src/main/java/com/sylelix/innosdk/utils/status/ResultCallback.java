/*
 * Callback that receives a single result as a string.
 */
package com.sylelix.innosdk.utils.status;

public interface ResultCallback {
    void onResult(String resultStr);
}
