/*
 * Tracks the app's open activities in push order, so the last element is the current activity and
 * the one below it is the previous one. The stack is a static field shared by the lazily created
 * singleton and the static getActivity lookup. It is created on the first push, so the finish and
 * current-activity methods assume push has already run.
 */
package com.aldano.library.c;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance = null;
    private static Stack<Activity> activities = null;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * Scans from the bottom of the stack, so with two instances of one class the older is
     * returned; null when none matches or nothing was pushed.
     */
    public static Activity getActivity(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }

        return null;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    public void finishCurrent() {
        Activity activity = activities.lastElement();
        finishActivity(activity);
    }

    public void finishAll() {
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * Second element from the top: with three pushed activities this returns index 1; with fewer
     * than two it returns null.
     */
    public Activity getPreviousActivity() {
        Activity last = null;
        if (activities != null && activities.size() > 1) {
            last = activities.get(activities.size() - 2);
        }

        return last;
    }

    public void finishActivity(Activity activity) {
        // An activity that is already finishing is removed but not finished again.
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public Activity getCurrentActivity() {
        return activities.lastElement();
    }

    public void finishActivityOfClass(Class<?> cls) {
        // The break is required because finishActivity removes from the stack and continuing the
        // for-each would throw ConcurrentModificationException; only the oldest instance of the
        // class is finished.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    public void exitApp(Context activity) {
        try {
            finishAll();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            System.exit(0);
        } catch (Exception e) {
        }
    }
}
