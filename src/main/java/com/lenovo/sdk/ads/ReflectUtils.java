/*
 * Reflection helpers for calling declared methods and public constructors by Class or by class
 * name. invokeMethod and invokeMethodWithArgs throw reflection exceptions. The Safe, ByName and
 * newInstanceByName variants catch them and return null, so null means either a failure or a
 * method that returned null. getScreenWidth reports the display width in pixels.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {
    public static Object invokeMethod(Class objClass, Object obj, String methodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getDeclaredMethod finds only methods declared on objClass itself, not inherited ones;
        // setAccessible lets private methods run, and obj may be null for static methods.
        Method method = objClass.getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(obj);
    }

    public static Object invokeMethodWithArgs(Class objClass, Object obj, String methodName, Class[] paramTypes, Object... param) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = objClass.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(obj, param);
    }

    public static Object invokeByName(String objName, Object obj, String methodName) {
        try {
            Class cls = Class.forName(objName);
            return invokeSafe(cls, obj, methodName);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeByNameWithArgs(String objName, Object obj, String methodName, Class[] paramTypes, Object... param) {
        try {
            Class cls = Class.forName(objName);
            return invokeSafeWithArgs(cls, obj, methodName, paramTypes, param);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstanceByName(String className, Class[] initParamTypes, Object[] initParam) {
        try {
            Class clazz = Class.forName(className);
            // getConstructor matches only public constructors whose parameter types equal
            // initParamTypes exactly.
            Constructor constructor = clazz.getConstructor(initParamTypes);
            return constructor.newInstance(initParam);
        } catch (Exception e) {
            return null;
        } catch (Error e2) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        // Without a context, system resources supply the whole display's metrics rather than the
        // app's.
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        return dm.widthPixels;
    }

    public static Object invokeSafe(Class clazz, Object object, String methodName) {
        try {
            return invokeMethod(clazz, object, methodName);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeSafeWithArgs(Class clazz, Object object, String methodName, Class[] paramTypes, Object... param) {
        try {
            return invokeMethodWithArgs(clazz, object, methodName, paramTypes, param);
        } catch (Exception e) {
            return null;
        }
    }
}
