package com.aldano.library.widget.refresh;

/** Another name of PtrDefaultHandler. */
public class PtrUtils extends PtrDefaultHandler {
}
