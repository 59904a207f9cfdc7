/*
 * Finishes an activity identified by an IBinder token by calling the platform's hidden activity
 * manager through reflection. onSuccess, onFailure and onCancel cast msg.obj itself to the token.
 * onProgress reads the token from a declared field named token on msg.obj's class. Every handler
 * catches and prints any exception, so a missing hidden API or a wrong message payload never
 * reaches the caller.
 */
package com.lenovo.sdk.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityFinisher2 implements MessageHandler {
    /**
     * Gets the manager singleton from the static getDefault, then looks up finishActivity with a
     * trailing boolean parameter declared on the runtime class. getDeclaredMethod throws
     * NoSuchMethodException when that exact signature is not declared there.
     */
    private void finishActivity(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> iamCls = Class.forName("android.app.ActivityManagerNative");
        Object activityManager = iamCls.getDeclaredMethod("getDefault").invoke(null);
        Class<?> managerClass = activityManager.getClass();
        Method method = managerClass.getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, boolean.class);
        method.invoke(activityManager, iBinder, 0, null, false);
    }

    @Override
    public void onSuccess(Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
