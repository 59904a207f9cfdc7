/*
 * Declares a generic predicate, onFilter, over one parameter of any type.
 */
package com.torvalia.adsdk.lib.security;

public interface AdFilter<Param> {
    boolean onFilter(Param param);
}
