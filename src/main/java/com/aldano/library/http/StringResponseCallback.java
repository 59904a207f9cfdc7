package com.aldano.library.http;

/** Another name of com.aldano.library.callback.StringResponseCallback. */
public abstract class StringResponseCallback extends com.aldano.library.callback.StringResponseCallback {
}
