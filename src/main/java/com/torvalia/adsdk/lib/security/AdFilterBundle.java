/*
 * Plain mutable holder pairing an AdInfo with a name string.
 */
package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.model.AdInfo;

public class AdFilterBundle {
    public AdInfo adInfo;
    public String name;
}
