package com.video.lizhi.future.main.widget;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's tab host: Robolectric's own shadows of TabHost and its TabSpec replace addTab,
 * setCurrentTab, getTabWidget and setIndicator, and put each tab's indicator into the tab host
 * itself, so the TabWidget stays empty (MainActivity's tab bar shows no tab, and its reads of
 * getTabWidget().getChildAt(0) fail). These implement nothing, so TabHost's own code runs, as on a
 * device.
 */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class ShadowTabSpec {
    }
}
