/*
 * Single-method interface that turns one string into another, with the mapping supplied by the
 * caller.
 */
package com.lenovo.sdk.ads;

public interface StringMapper {
    String map(String value);
}
