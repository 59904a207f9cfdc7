// Stand-in for Umeng push's vivo channel (org.android.agoo, a vendor push service that can't be had
// here): registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
