package com.lenovo.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lenovo.sdk.open.LXComplianceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide ad state: the activity lifecycle seen by the SDK's listeners, the name of the
 * activity on top, and the privacy choices the app made (personalized and programmatic ads, the
 * compliance controller).
 */
public class AppStateManager implements Application.ActivityLifecycleCallbacks {
    private static final AppStateManager INSTANCE = new AppStateManager();

    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private String activityName = "";
    private int personalizedState = 0;
    private int programmaticState = 0;
    private LXComplianceController compliance;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ActivityLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * Forgets the activity on top; called when a splash ad goes away with its screen.
     */
    public void cleanUp() {
        activityName = "";
    }

    /**
     * The local class name of the activity last resumed.
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * 1 turns personalized ads off, 0 (the default) on.
     */
    public void setPersonalizedState(int personalizedState) {
        this.personalizedState = personalizedState;
    }

    public int getPersonalizedState() {
        return personalizedState;
    }

    public void setProgrammaticState(int programmaticState) {
        this.programmaticState = programmaticState;
    }

    public int getProgrammaticState() {
        return programmaticState;
    }

    public void updateCompliance(Context context, LXComplianceController compliance) {
        this.compliance = compliance;
    }

    public LXComplianceController getCompliance() {
        return compliance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityName = activity.getLocalClassName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }
}
