package com.evvolin.ssp.ad.codec.error;

import com.evvolin.ssp.open.AdError;

/**
 * Errors of loading and rendering a material.
 */
public class RenderErrors {

    public static AdError getRenderLoadError(int code, String msg) {
        return new AdError(code, msg);
    }
}
