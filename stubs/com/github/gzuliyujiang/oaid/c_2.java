// Stand-in for the Android OAID library's registration (com.github.gzuliyujiang.oaid.c_2, obfuscated
// name; a device-id service that can't be had here): nothing to set up without a vendor id service.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class c_2 {
    public static void a(Application application) {
    }
}
