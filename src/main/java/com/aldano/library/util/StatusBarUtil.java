package com.aldano.library.util;

/** Another name of StatusBarUtils. */
public class StatusBarUtil extends StatusBarUtils {
}
