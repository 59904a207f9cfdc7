package com.aldano.library.widget.refresh;

/** Another name of PtrDefaultHandler. */
public class PtrUtil extends PtrDefaultHandler {
}
