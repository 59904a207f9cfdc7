// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
