/*
 * Final class that declares no constants, fields or methods.
 */
package com.valdanor.amiibo.ad.loader;

public final class AdConstants {
}
