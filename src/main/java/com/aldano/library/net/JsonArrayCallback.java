package com.aldano.library.net;

/** Another name of com.aldano.library.callback.JsonArrayCallback. */
public abstract class JsonArrayCallback extends com.aldano.library.callback.JsonArrayCallback {
}
