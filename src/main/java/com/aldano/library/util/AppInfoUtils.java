package com.aldano.library.util;

/** Another name of VersionUtils. */
public class AppInfoUtils extends VersionUtils {
}
