/*
 * Declares one private ADShowVideoChanger field and no methods or constructors.
 */
package com.video.lizhi.utils;

public class FLAdPlayUtils {
    private ADShowVideoChanger adShowVideoChanger;
}
