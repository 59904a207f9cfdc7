package com.jd.ad.sdk.lifecycle;

/**
 * 跟随页面生命周期的对象
 */
public interface LifecycleListener {
}
