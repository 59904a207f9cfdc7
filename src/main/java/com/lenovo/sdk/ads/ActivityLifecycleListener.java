/*
 * Contract for receiving four activity lifecycle moments: creation with its saved-state bundle,
 * start, pause and destruction, each given the activity concerned.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener
{
  public abstract void onActivityDestroyed(Activity paramActivity);

  public abstract void onActivityPaused(Activity paramActivity);

  public abstract void onActivityStarted(Activity paramActivity);

  public abstract void onActivityCreated(Activity paramActivity, Bundle paramBundle);
}
