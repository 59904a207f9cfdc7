/*
 * Declares an empty class with no fields or methods.
 */
package com.jd.ad.sdk.image;

public class ImagePlaceholder {
}
