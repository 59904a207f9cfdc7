package com.lenovo.sdk.ads;

/**
 * The tag a touch report of an ad view carries.
 */
public class TouchAdConfig {
    public String tag = "";
}
