/*
 * Declares an empty interface used as the error type in ImageTarget callbacks.
 */
package com.jd.ad.sdk.image;

public interface LoadError {
}
