package com.aldano.library.callback;

/** Another name of JsonArrayCallback. */
public abstract class ArrayResponseCallback extends JsonArrayCallback {
}
