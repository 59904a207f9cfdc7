/*
 * Finishes an activity by its window token, using reflection to reach the platform's activity
 * manager. Each MessageHandler callback takes the token from message.obj. onSuccess, onFailure and
 * onCancel expect the IBinder itself, while onProgress expects an object with a declared "token"
 * field and reads the token from it first. Every callback catches any exception and prints its
 * stack trace, so a missing hidden API or a wrong obj type never reaches the caller.
 */
package com.lenovo.sdk.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityFinisher implements MessageHandler {

    /**
     * Calls the static ActivityManagerNative.getDefault(), then finishActivity(token, 0, null) on
     * the returned instance. getDeclaredMethod on the runtime class only finds the method if that
     * exact class declares it; otherwise NoSuchMethodException is thrown.
     */
    private void finishByToken(IBinder token) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName("android.app.ActivityManagerNative");
        Method getDefault = clazz.getDeclaredMethod("getDefault");
        Object amn = getDefault.invoke(null);
        Method finishActivity = amn.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class);
        finishActivity.invoke(amn, token, 0, null);
    }

    @Override
    public void onSuccess(Message message) {
        try {
            finishByToken((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Message message) {
        try {
            finishByToken((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(Message message) {
        try {
            Object activityRecord = message.obj;

            // getDeclaredField searches only the object's own class, not its superclasses, and
            // setAccessible lets a private field be read.
            Field tokenField = activityRecord.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            IBinder token = (IBinder) tokenField.get(activityRecord);

            finishByToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(Message message) {
        try {
            finishByToken((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
