// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.commons.core.network;

/** A failed request, as the SDK's internals name it: a its code, b its message. */
public class NetworkError {
    public enum ErrorCode {
    }

    public ErrorCode a;
    public String b;
}
