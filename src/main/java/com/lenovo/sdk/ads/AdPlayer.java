/*
 * Contract for a player that renders an ad inside a host ViewGroup: it controls display and sound,
 * answers per-package readiness and permission queries, and takes ad text from an SdkAdController.
 */
package com.lenovo.sdk.ads;

import android.view.View;
import android.view.ViewGroup;

public interface AdPlayer {

    boolean isReady(String pkg);

    void attachTo(ViewGroup container);

    void setVisibility(int vis);

    void show();

    void hide();

    void refresh();

    void setMuted(boolean enabled);

    View getView();

    boolean hasPermission(String pkg);

    String getDescription(SdkAdController adController);

    String getTitle(SdkAdController adController);

    void destroy();
}
