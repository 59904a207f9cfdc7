package com.aldano.library.log;

/** Another name of LogUtil. */
public class LogUtils extends LogUtil {
}
