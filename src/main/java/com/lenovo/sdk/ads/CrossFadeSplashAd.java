/*
 * Shows a splash ad in a container and cross-fades to a newly loaded ad once the first one reports
 * type 76. The constructor stacks two full-size frame layers and starts a SplashAdSource in the
 * front layer, with this object as its listener. The start, load, pause, resume and isValid calls
 * go to that source. Its events arrive in setCallback and are re-emitted to the outer listener.
 * Type 76 also starts an AdTask that loads into the back layer, and showLoadedAd fades between the
 * layers. destroy releases the source and the task, while clearViews separately detaches the views
 * and the listener.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CrossFadeSplashAd
  implements SplashController, AdListener2
{
  Activity activity;
  AdTask task;
  AdItem adPlace;
  ViewGroup backLayer;
  ViewGroup container;
  SplashAdSource adView;
  ViewGroup frontLayer;
  AdListener2 listener;
  boolean showCloseButton;
  /**
   * Read only in the type 80 branch of setCallback, where true suppresses the forward.
   */
  boolean closed = false;
  boolean loaded = false;

  public CrossFadeSplashAd(Activity activity, AdItem adItem, ViewGroup container, View view, boolean showCloseButton, AdListener2 listener)
  {
    this.activity = activity;
    this.container = container;
    adPlace = adItem;
    this.showCloseButton = showCloseButton;
    this.listener = listener;
    Logger2.log("init load ep===> " + adPlace.url);
    frontLayer = new FrameLayout(activity);
    this.container.addView(frontLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    backLayer = new FrameLayout(activity);
    // The back layer is added second, so it is drawn above the front layer; it stays transparent
    // until showLoadedAd fades it in.
    this.container.addView(backLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // A zero-length animation makes the front layer fully opaque at once, with no visible fade.
    frontLayer.setAlpha(0.0F);
    frontLayer.setVisibility(View.VISIBLE);
    frontLayer.animate().alpha(1.0F).setDuration(0L).setListener(null);
    // The back layer is hidden the same instant way, and the end listener is given this object.
    backLayer.animate().alpha(0.0F).setDuration(0L).setListener(new AnimationEndListener(this));
    if (adView != null)
    {
      adView.destroy();
      adView = null;
    }
    // The source renders into the front layer and reports back through setCallback.
    adView = new SplashAdSource(activity, adItem, frontLayer, null, showCloseButton, this);
  }

  // Loads the next ad into the hidden back layer.
  private void loadNextAd()
  {
    if ((backLayer == null) || (frontLayer == null))
      return;

    // Reset to transparent on every load, so a new ad is not seen before the cross-fade.
    backLayer.setAlpha(0.0F);
    backLayer.setVisibility(View.VISIBLE);
    // Only one AdTask is kept: an earlier one is destroyed before it is replaced.
    if (task != null)
    {
      task.destroy();
      task = null;
    }
    task = new AdTask(activity, adPlace.url, new TaskCallback(new SplashActionAdapter(this)));
    task.load();
  }

  // Cross-fades from the front layer to the back layer holding the loaded ad.
  final void showLoadedAd()
  {
    // Does nothing unless loadNextAd has created a task and both layers still exist.
    if ((task == null) || (backLayer == null) || (frontLayer == null))
      return;

    task.show(backLayer);
    // Both 1000 ms fades run together, so the back layer reaches full opacity as the front one
    // reaches zero; the end listener is attached to the front fade.
    backLayer.animate().alpha(1.0F).setDuration(1000L).setListener(null);
    frontLayer.animate().alpha(0.0F).setDuration(1000L).setListener(new AnimatorEndListener(this));
  }

  @Override
  public void start()
  {
    if (adView != null)
      adView.start();
  }

  @Override
  public void addSubListener(AdListener2 next)
  {
  }

  @Override
  public void load(AdCallback callback)
  {
    if (adView != null)
      adView.load(callback);
  }

  @Override
  public void setCallback(AdEvent event)
  {
    if (event == null)
      return;

    // Each known type is re-sent as a fresh AdEvent, where only type 71 copies the data and type
    // 78 the tick; any other type is dropped.
    switch (event.type)
    {
    case 70:
      if (listener != null)
        listener.setCallback(new AdEvent().setType(70));
      return;
    case 71:
      if (listener != null)
        listener.setCallback(new AdEvent().setType(71).setData(event.data));
      return;
    case 76:
      if (listener != null)
        listener.setCallback(new AdEvent().setType(76));
      // Begins loading the replacement ad even when no listener is set.
      loadNextAd();
      return;
    case 78:
      if (listener != null)
        listener.setCallback(new AdEvent().setType(78).setTick(event.tick));
      return;
    case 80:
      // When closed is set or no listener remains, this returns early, so the task is also kept.
      if ((listener == null) || (closed))
        return;
      listener.setCallback(new AdEvent().setType(80));
      if (task != null)
      {
        task.destroy();
        task = null;
      }
      return;
    case 75:
      if (listener != null)
        listener.setCallback(new AdEvent().setType(75));
      return;
    case 74:
      if (listener != null)
        listener.setCallback(new AdEvent().setType(74));
      return;
    }
  }

  @Override
  public void clearViews()
  {
    container.removeAllViews();
    container = null;
    // With the listener gone, later events reaching setCallback are not forwarded.
    listener = null;
  }

  @Override
  public void destroy()
  {
    // Views stay attached; clearViews removes them.
    if (adView != null)
    {
      adView.destroy();
      adView = null;
    }
    if (task != null)
    {
      task.destroy();
      task = null;
    }
  }

  @Override
  public void pause()
  {
    if (adView != null)
      adView.pause();
  }

  @Override
  public void resume()
  {
    if (adView != null)
      adView.resume();
  }

  @Override
  public boolean isValid()
  {
    if (adView != null)
      return adView.isValid();

    return false;
  }

  @Override
  public void setDownloadConfirmListener(AdListener2 confirmListener)
  {
    if (adView != null)
      adView.setDownloadConfirmListener(confirmListener);
  }
}
