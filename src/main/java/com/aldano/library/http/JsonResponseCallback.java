package com.aldano.library.http;

/** Another name of com.aldano.library.callback.JsonResponseCallback. */
public abstract class JsonResponseCallback extends com.aldano.library.callback.JsonResponseCallback {
}
