// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;

/** What the GDT full-screen ads share. */
public abstract class LiteAbstractAD {
    /** A placeholder ad carries no bid price. */
    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
