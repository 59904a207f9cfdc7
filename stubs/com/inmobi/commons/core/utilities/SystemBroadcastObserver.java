// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.commons.core.utilities;

/** Hears of connectivity changes; the stand-in SDK makes no requests, so it has nothing to do with them. */
public class SystemBroadcastObserver {
    public static void a(SystemBroadcastObserver observer, boolean connected) {
    }
}
