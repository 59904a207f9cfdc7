/*
 * Empty class with no members or behaviour.
 */
package com.video.lizhi.utils;

public class SuperM3u8DowloadUtils {
}
