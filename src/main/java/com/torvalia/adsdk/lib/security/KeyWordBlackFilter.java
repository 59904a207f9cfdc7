/*
 * String-array filter whose onFilter returns false for every input.
 */
package com.torvalia.adsdk.lib.security;

public class KeyWordBlackFilter implements AdFilter<String[]> {

    @Override
    public boolean onFilter(String[] strings) {
        return(false);
    }
}
