package com.lenovo.sdk.ads;

/**
 * Marks a server entity.
 */
public interface StringConverter {
}
