// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.ads;

/** A rendered ad, as the SDK's internals name it. */
public interface AdContainer {
    final class RenderingProperties {
    }
}
