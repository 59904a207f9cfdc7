package com.aldano.library.util;

/** Another name of DensityUtil. */
public class DisplayUtil extends DensityUtil {
}
