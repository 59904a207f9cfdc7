/*
 * Callback that receives either a string result or the exception that prevented one.
 */
package com.lenovo.sdk.ads;

public interface DeviceIdRequest {
    void onSuccess(String data);

    void onError(Exception ex);
}
