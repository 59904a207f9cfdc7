package com.video.lizhi.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animations without the cross-fade on changed items, so refreshed cards don't flash.
 */
public class MyCustomItemAnimator extends DefaultItemAnimator {

    public MyCustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
