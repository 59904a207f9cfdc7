/*
 * Finishes an activity by passing an IBinder token to the activity manager's hidden
 * finishActivity, found by reflection with a trailing int parameter. onSuccess, onFailure and
 * onCancel read the token from a declared field named arg1 on msg.obj's class. onProgress reads it
 * from a field named token instead. Failures are printed and swallowed.
 */
package com.lenovo.sdk.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveFinisher implements MessageHandler {
    private void finishActivity(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> iamCls = Class.forName("android.app.ActivityManagerNative");
        Object activityManager = iamCls.getDeclaredMethod("getDefault").invoke(null);
        Class<?> managerClass = activityManager.getClass();
        // If the runtime class does not declare this exact int-ended overload,
        // NoSuchMethodException is thrown and printed by the caller.
        Method method = managerClass.getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, int.class);
        method.invoke(activityManager, iBinder, 0, null, 0);
    }

    /**
     * Catches Throwable rather than Exception, so linkage errors from the reflective lookup are
     * swallowed too. A null msg.obj ends in a printed NullPointerException.
     */
    private void finishFromArg(Message msg) {
        try {
            Object obj = msg.obj;
            Field field = obj.getClass().getDeclaredField("arg1");
            field.setAccessible(true);
            IBinder iBinder = (IBinder) field.get(obj);
            finishActivity(iBinder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Message msg) {
        finishFromArg(msg);
    }

    @Override
    public void onFailure(Message msg) {
        finishFromArg(msg);
    }

    @Override
    public void onProgress(Message msg) {
        try {
            Object obj = msg.obj;
            Field field = obj.getClass().getDeclaredField("token");
            field.setAccessible(true);
            IBinder iBinder = (IBinder) field.get(obj);
            finishActivity(iBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(Message msg) {
        finishFromArg(msg);
    }
}
