package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's authorisation reply (com.qweather.sdk, not served; the
 * obfuscated name is the one the callers use), read with Gson: a() the token, b() the status
 * ("ok" when granted), c() the time it was granted, as yyyyMMddHHmmss.
 */
public class a_2 {
    private String token;
    private String status;
    private String time;

    public String a() {
        return token;
    }

    public String b() {
        return status;
    }

    public String c() {
        return time;
    }
}
