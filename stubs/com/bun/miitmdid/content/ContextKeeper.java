// Stand-in for the MSA OAID SDK's ContextKeeper (com.bun.miitmdid, a device-id service that can't be
// had here): the application context, as JLibrary.InitEntry was given it, else the running app's.
package com.bun.miitmdid.content;

import android.content.Context;

public class ContextKeeper {
    private static Context context;

    public static void setContext(Context context) {
        ContextKeeper.context = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
