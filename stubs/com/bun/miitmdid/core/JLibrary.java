// Stand-in for the MSA OAID SDK's JLibrary (com.bun.miitmdid, a device-id service that can't be had
// here): keeps the context.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.content.ContextKeeper;

public class JLibrary {
    public static void InitEntry(Context context) {
        ContextKeeper.setContext(context);
    }
}
