/*
 * Holds a lazily created singleton instance and caches the process Application, which it gets by
 * reflection on the platform's ActivityThread.
 */
package com.zenretra.ads.util;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class AppContextHolder {

    private static AppContextHolder instance;
    private static Application application;
    private static final byte[] LOCK = new byte[0];

    /**
     * Double-checked locking on LOCK creates the single instance on the first call; the instance
     * carries no state of its own.
     */
    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }

        return instance;
    }

    /**
     * 通过反射从 ActivityThread 取得当前进程的 Application
     *
     * @return Application
     */
    public static Application getApplication() {
        // The lookup runs only while the cache is null, so a failed attempt prints the stack
        // trace, returns null, and is tried again on the next call.
        if (application == null) {
            try {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Method method = clazz.getMethod("currentActivityThread");
                // currentActivityThread is a static method, so the receiver passed to invoke is
                // ignored.
                Object thread = method.invoke(clazz);

                Field field = thread.getClass().getDeclaredField("mInitialApplication");
                field.setAccessible(true);
                application = (Application) field.get(thread);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return application;
    }

}
