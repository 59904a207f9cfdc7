// Stand-in for the Android OAID library's id lookup (com.github.gzuliyujiang.oaid.h_2, obfuscated
// name; a device-id service that can't be had here): without a vendor id service there is no OAID.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class h_2 {
    /** The OAID, or "" where the device has none. */
    public static String a(Context context) {
        return "";
    }
}
