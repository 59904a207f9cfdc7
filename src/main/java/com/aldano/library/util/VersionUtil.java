package com.aldano.library.util;

/** Another name of VersionUtils. */
public class VersionUtil extends VersionUtils {
}
