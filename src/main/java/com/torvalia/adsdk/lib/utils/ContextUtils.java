package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.view.View;

public class ContextUtils {

    private ContextUtils() {
    }

    public static Context getApplication(Context context) {
        if (context == null) {
            return null;
        }
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }

    public static Context getApplication(View view) {
        return view == null ? null : getApplication(view.getContext());
    }
}
