// Stand-in for Umeng push's OPPO channel (org.android.agoo, a vendor push service that can't be had
// here): registers nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
