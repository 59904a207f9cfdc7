package com.aldano.library.net;

/** Another name of com.aldano.library.callback.ResponseCallback. */
public class ResponseCallback extends com.aldano.library.callback.ResponseCallback {
}
