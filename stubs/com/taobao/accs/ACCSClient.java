// Stand-in for ACCS's ACCSClient (com.taobao.accs, the message channel of Umeng push, a service that
// can't be had here): takes the config; no channel is opened.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    public static void init(Context context, AccsClientConfig config) {
    }
}
