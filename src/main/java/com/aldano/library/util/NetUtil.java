package com.aldano.library.util;

/** Another name of NetworkUtils. */
public class NetUtil extends NetworkUtils {
}
