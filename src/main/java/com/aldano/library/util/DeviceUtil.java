package com.aldano.library.util;

/** Another name of StatusBarUtils (status bar height). */
public class DeviceUtil extends StatusBarUtils {
}
