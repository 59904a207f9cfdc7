// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.image;

/** A URL, as the SDK's internals name it: b() its path, d() its query. */
public interface HttpUrl {
    String b();

    String d();
}
