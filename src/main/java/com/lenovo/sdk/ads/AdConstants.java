/*
 * Declares an empty public class with no fields or methods.
 */
package com.lenovo.sdk.ads;

public class AdConstants {
}
