package com.baidu.mobads.tools.util;

import java.lang.reflect.Method;

/**
 * Reaches the ad SDK's classes by name, so the tools work with or without the SDK in the app.
 */
public final class ReflectionUtil {

    /**
     * @return the class, or null when it is not in the app
     */
    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Calls the public static method of that name that takes these arguments.
     *
     * @return its result, or null when there is no such method or the call failed
     */
    public static Object invokeStatic(Class<?> clazz, String methodName, Object... args) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(null, args);
                } catch (Throwable e) {
                    // not this overload, or the call failed
                }
            }
        }
        return null;
    }
}
