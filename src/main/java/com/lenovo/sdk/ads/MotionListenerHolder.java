package com.lenovo.sdk.ads;

/**
 * Takes the listener that window touches are passed to.
 */
public interface MotionListenerHolder {
    void setListener(MotionListener listener);
}
