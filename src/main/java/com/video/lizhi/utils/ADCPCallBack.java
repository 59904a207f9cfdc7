/*
 * Declares a callback with two no-argument methods, adShow and adClose.
 */
package com.video.lizhi.utils;

public interface ADCPCallBack {
     void adShow();
     void adClose();
}
