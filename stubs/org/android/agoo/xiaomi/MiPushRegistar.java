// Stand-in for Umeng push's Xiaomi channel (org.android.agoo, a vendor push service that can't be
// had here): registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
