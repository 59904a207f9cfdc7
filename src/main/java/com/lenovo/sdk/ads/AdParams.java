package com.lenovo.sdk.ads;

/**
 * Marker interface with no methods, implemented by request parameter classes such as
 * SlotRequestParams.
 */
public interface AdParams {
}
