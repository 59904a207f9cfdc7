// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

/** The native responses the feed loads answer with. */
public class XAdNativeResponse extends NativeResponse {
    XAdNativeResponse(String placeId) {
        super(placeId);
    }
}
