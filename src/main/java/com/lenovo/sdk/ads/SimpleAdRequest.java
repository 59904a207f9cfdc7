/*
 * Builds an AdRequestBase from an id, an AdItem and an extra string, passing null for its other
 * two arguments.
 */
package com.lenovo.sdk.ads;

public class SimpleAdRequest extends AdRequestBase {
    public SimpleAdRequest(String id, AdItem adItem, String extra) {
        super(id, adItem, null, extra, null);
    }
}
