// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

/** A picture of an ad; the placeholder ads have none. */
public interface KsImage {
    String getImageUrl();

    boolean isValid();

    int getWidth();

    int getHeight();
}
