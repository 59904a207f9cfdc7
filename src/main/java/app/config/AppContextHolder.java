/*
 * Holds one shared, writable static Context for global access.
 */
package app.config;

import android.content.Context;

public class AppContextHolder {
    public static Context  appContext;
}
