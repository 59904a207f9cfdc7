/*
 * A source that reports whether it can be used and hands its result to a DeviceIdRequest.
 */
package com.lenovo.sdk.ads;

public interface DeviceIdSource {
    boolean isAvailable();

    void requestIds(DeviceIdRequest deviceIdRequest);
}
