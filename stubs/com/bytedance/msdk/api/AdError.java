// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
