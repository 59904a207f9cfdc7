package com.aldano.library.util;

/** Another name of NetworkUtils2. */
public class NetUtil extends NetworkUtils2 {
}
